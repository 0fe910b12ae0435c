// Stand-in for the Umeng analytics SDK: page, session and event calls are accepted and nothing is
// recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void setSessionContinueMillis(long interval) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }
}
