/*
 * Server-side base for IShareService: a subclass supplies the four methods, and onTransact decodes
 * each incoming parcel in the order ShareServiceProxy writes it. It then calls the matching method
 * on this object and encodes the result. asInterface lets callers in the same process use the
 * object directly, with no parceling.
 */
package app.share.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.jiguang.android.ShareValues;

public abstract class ShareServiceStub extends Binder implements IShareService {
   public static final String INTERFACE_DESCRIPTOR = "".intern();

   public ShareServiceStub() {
      super();
      // Registers this object under the descriptor, so that queryLocalInterface in this process
      // returns it instead of null.
      this.attachInterface(this, INTERFACE_DESCRIPTOR);
   }

   public static IShareService asInterface(IBinder obj) {
      if(obj == null) {
         return null;
      } else {
         // A local interface means the binder lives in this process and is used directly;
         // otherwise each call to asInterface wraps the binder in a new ShareServiceProxy.
         IInterface iin = obj.queryLocalInterface(INTERFACE_DESCRIPTOR);
         return (IShareService)(iin != null && iin instanceof IShareService?(IShareService)iin:new ShareServiceProxy(obj));
      }
   }

   public IBinder asBinder() {
      return this;
   }

   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch(code) {
      case 1:
         // Each case checks the interface token before reading any argument; a mismatch makes
         // enforceInterface throw a SecurityException.
         data.enforceInterface(INTERFACE_DESCRIPTOR);
         String _arg0 = data.readString();
         ShareValues _arg1;
         if(data.readInt() != 0) {
            _arg1 = (ShareValues)ShareValues.CREATOR.createFromParcel(data);
         } else {
            _arg1 = null;
         }

         int _arg2 = data.readInt();
         ShareValues _result = this.fetchValues(_arg0, _arg1, _arg2);
         reply.writeNoException();
         if(_result != null) {
            reply.writeInt(1);
            // Flag 1 marks the object as a return value, whereas the proxy uses 0 when it sends
            // arguments.
            _result.writeToParcel(reply, 1);
         } else {
            reply.writeInt(0);
         }

         return true;
      case 2:
         data.enforceInterface(INTERFACE_DESCRIPTOR);
         String _boolResult = data.readString();
         ShareValues _arg11;
         if(data.readInt() != 0) {
            _arg11 = (ShareValues)ShareValues.CREATOR.createFromParcel(data);
         } else {
            _arg11 = null;
         }

         // Any nonzero int reads as true, matching the proxy's 1 or 0 encoding.
         boolean _flag = data.readInt() != 0?true:false;
         int _arg3 = data.readInt();
         boolean _updated = this.updateValues(_boolResult, _arg11, _flag, _arg3);
         reply.writeNoException();
         reply.writeInt(_updated?1:0);
         return true;
      case 3:
         data.enforceInterface(INTERFACE_DESCRIPTOR);
         boolean _ready = this.isReady();
         reply.writeNoException();
         reply.writeInt(_ready?1:0);
         return true;
      case 4:
         data.enforceInterface(INTERFACE_DESCRIPTOR);
         String _arg01 = data.readString();
         String _arg12 = data.readString();
         IBinder _binder = this.getService(_arg01, _arg12);
         reply.writeNoException();
         reply.writeStrongBinder(_binder);
         return true;
      // For this code the descriptor alone is written back, with no interface check and no
      // exception header.
      case 1598968902:
         reply.writeString(INTERFACE_DESCRIPTOR);
         return true;
      default:
         return super.onTransact(code, data, reply, flags);
      }
   }
}
