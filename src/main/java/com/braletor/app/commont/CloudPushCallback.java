/*
 * Receives the asynchronous outcome of the push registration and only writes it to logcat; nothing
 * else reacts to success or failure.
 */
package com.braletor.app.commont;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Logs the result of the push channel registration made by Zz_Application.
 */
public class CloudPushCallback implements CommonCallback {
    public Context context;

    public CloudPushCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String response) {
        // Debug level, so the registration response appears only when debug logs are shown.
        Log.d("CloudPushCallback", "registered: " + response);
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        // Warning level, with the SDK's code and message, so a failed registration can be traced.
        Log.w("CloudPushCallback", "registration failed: " + errorCode + " " + errorMessage);
    }
}
