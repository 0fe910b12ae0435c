// Stand-in for the Aliyun push SDK's factory: init(...) does nothing; the push service's register
// connects to nothing and reports onSuccess, no message ever arrives.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {
    public static final CloudPushService cloudPushService = new CloudPushService() {
        @Override
        public void register(Context context, CommonCallback callback) {
            // Answers before register returns; the SDK answers later, from its server.
            callback.onSuccess("");
        }
    };

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return cloudPushService;
    }
}
