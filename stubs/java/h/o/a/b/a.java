// Replacement for the obfuscated utility library's app facts: a() is the application context
// (the one app.context.AppContext holds), f() whether a network connection is up.
package h.o.a.b;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.context.AppContext;

public class a {
    public static Context a() {
        return AppContext.getContext();
    }

    public static boolean f() {
        ConnectivityManager manager = (ConnectivityManager) a().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
