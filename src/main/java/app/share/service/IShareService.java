/*
 * Binder interface for fetching and updating ShareValues per user id, checking readiness and
 * looking up a named binder; ShareServiceProxy and ShareServiceStub implement it.
 */
package app.share.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.jiguang.android.ShareValues;

public interface IShareService extends IInterface {
   ShareValues fetchValues(String userId, ShareValues predicate, int savedIndex) throws RemoteException;

   boolean isReady();

   boolean updateValues(String userId, ShareValues values, boolean scopeFlag, int savedIndex) throws RemoteException;

   IBinder getService(String name, String type);
}
