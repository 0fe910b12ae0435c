/*
 * Calls the share SDK's get so its instance exists before a share; preload hands it the
 * application context rather than the given one.
 */
package app.common;

import android.content.Context;

import com.umeng.socialize.UMShareAPI;

/**
 * Readies the share SDK before a share sheet opens (ShareDialog calls both on construction).
 */
public class RedPacketPopup {

    public static void prepare(Context context) {
        UMShareAPI.get(context);
    }

    public static void preload(Context context) {
        UMShareAPI.get(context.getApplicationContext());
    }
}
