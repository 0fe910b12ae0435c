/*
 * Client side of IShareService: each call packs its arguments into pooled Parcels in a fixed order
 * and sends them through the remote binder as transaction codes 1 to 4. It then reads the reply
 * and recycles both parcels in finally. The write order must mirror the reads in
 * ShareServiceStub.onTransact exactly, because parcels carry no field names.
 */
package app.share.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.jiguang.android.ShareValues;

public final class ShareServiceProxy implements IShareService {
   public IBinder binder;
   /**
    * Written first in every request; the stub's enforceInterface rejects a token that differs from
    * its own descriptor, so this constant and the stub's must stay equal.
    */
   public static final String INTERFACE_DESCRIPTOR = "".intern();

   public ShareServiceProxy(IBinder remote) {
      this.binder = remote;
   }

   public final IBinder asBinder() {
      return this.binder;
   }

   public final ShareValues fetchValues(String userId, ShareValues predicate, int savedIndex) throws RemoteException {
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();

      ShareValues result;
      try {
         _data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
         _data.writeString(userId);
         // A leading int 1 or 0 tells the receiver whether a ShareValues body follows, so a null
         // predicate travels as a single 0 and arrives as null in the stub.
         if(predicate != null) {
            _data.writeInt(1);
            predicate.writeToParcel(_data, 0);
         } else {
            _data.writeInt(0);
         }

         _data.writeInt(savedIndex);
         this.binder.transact(1, _data, _reply, 0);
         // Must come before readInt: it consumes the reply header and rethrows any exception the
         // stub recorded there.
         _reply.readException();
         ShareValues value;
         if(0 != _reply.readInt()) {
            value = (ShareValues)ShareValues.CREATOR.createFromParcel(_reply);
         } else {
            value = null;
         }

         result = value;
      } finally {
         _reply.recycle();
         _data.recycle();
      }

      return result;
   }

   public final boolean updateValues(String userId, ShareValues values, boolean scopeFlag, int savedIndex) throws RemoteException {
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();

      boolean result;
      try {
         _data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
         _data.writeString(userId);
         boolean _boolRs = true;
         if(values != null) {
            _data.writeInt(1);
            values.writeToParcel(_data, 0);
         } else {
            _data.writeInt(0);
         }

         _data.writeInt(scopeFlag?1:0);
         _data.writeInt(savedIndex);
         this.binder.transact(2, _data, _reply, 0);
         _reply.readException();
         if(0 == _reply.readInt()) {
            _boolRs = false;
         }

         result = _boolRs;
      } finally {
         _reply.recycle();
         _data.recycle();
      }

      return result;
   }

   // Handled by the stub as transaction 3.
   public final boolean isReady() {
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();
      try {
         _data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
         this.binder.transact(3, _data, _reply, 0);
         _reply.readException();
         return 0 != _reply.readInt();
      } catch (RemoteException e) {
         return false;
      } finally {
         _reply.recycle();
         _data.recycle();
      }
   }

   // Handled by the stub as transaction 4.
   public final IBinder getService(String name, String type) {
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();
      try {
         _data.writeInterfaceToken(INTERFACE_DESCRIPTOR);
         _data.writeString(name);
         _data.writeString(type);
         this.binder.transact(4, _data, _reply, 0);
         _reply.readException();
         return _reply.readStrongBinder();
      } catch (RemoteException e) {
         // A failed transaction gives null, the same result as a remote that found no binder for
         // the name and type.
         return null;
      } finally {
         _reply.recycle();
         _data.recycle();
      }
   }
}
