/*
 * Everything other than init reads static state or package data: the screen methods need init to
 * have run, while the package methods use the context passed in.
 */
package app.context;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * The application context, set once at start (UtilsInit), and the facts about the app and the
 * screen that callers read from it.
 */
public class AppContext {
    private static Context context;

    public static void init(Context ctx) {
        // Prefers the application context so that an activity passed here is not kept alive by the
        // static field; falls back to ctx if that is null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static int getScreenWidth() {
        // Read at each call, so the values follow the current orientation.
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public static String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppInstalled(Context ctx, String packageName) {
        try {
            return ctx.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(Context ctx, String packageName) {
        // Null when the package is absent or has no launcher activity; then nothing is started.
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            ctx.startActivity(intent);
        }
    }

    /** The parameters the update check sends: the app's package and version. */
    public static Map<String, String> getUpdateParams(Activity activity) {
        // Example: for versionCode 12 the map holds package, versionCode "12" and the versionName;
        // if the package info cannot be read, versionCode is "0" and versionName is left out.
        Map<String, String> params = new HashMap<String, String>();
        params.put("package", activity.getPackageName());
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            params.put("versionCode", String.valueOf(info.versionCode));
            params.put("versionName", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            params.put("versionCode", "0");
        }
        return params;
    }
}
