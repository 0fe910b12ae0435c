/*
 * Answers connectivity questions through the system ConnectivityManager, which is looked up once
 * and cached. getInstance creates a single shared instance lazily, and both checks read the
 * currently active network.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

    public static NetworkHelper instance = null;

    public ConnectivityManager connectivityManager;

    public Context context = null;

    /**
     * @param context
     *            上下文
     */
    public NetworkHelper(Context context) {
        this.context = context;
    }

    /**
     * @param context
     *            上下文
     * @return
     */
    public static NetworkHelper getInstance(Context context) {
        // Only the context from the first call is kept; later calls return the same instance and
        // ignore their argument.
        if (instance == null) {
            instance = new NetworkHelper(context);
        }
        return instance;
    }

    /**
     * 获取连接管理器
     * 
     * @return
     */
    public ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    /**
     * 网络是否可用
     * 
     * @return
     */
    public boolean isNetworkAvailable() {
        NetworkInfo networkInfo = getConnectivityManager().getActiveNetworkInfo();

        // No active network means no connectivity, so null yields false.
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * wifi连接是否正常
     * @return
     */
    public boolean isWifiConnected() {
        NetworkInfo info = getConnectivityManager().getActiveNetworkInfo();
        // -1 never equals TYPE_WIFI. When there is no active network the check therefore falls
        // through to false, and info is not dereferenced.
        int type = -1;
        if (info != null) {
            type = info.getType();
        }
        if (type == ConnectivityManager.TYPE_WIFI) {
            return info.isConnected();
        }
        return false;
    }

}
