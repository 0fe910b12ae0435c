// Stand-in for the share SDK's start-up call (context, app key, secret): accepted, no effect.
package com.share.sdk.init;

import android.content.Context;

public class ShareInit {
    public static void init(Context context, String appKey, String appSecret) {
    }
}
