// Stand-in for the analytics SDK's start-up call: accepted, nothing is recorded or sent.
package com.analytics.sdk.init;

import android.content.Context;

public class AnalyticsInit {
    public static void init(Context context) {
    }
}
