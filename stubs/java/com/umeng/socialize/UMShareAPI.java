// Stand-in for the Umeng share SDK's entry point. getPlatformInfo (sign-in through QQ, WeChat or
// Weibo) answers onCancel, unless a test has handed an account for that platform to
// setTestAccount(...): then it answers onComplete with that account's data (keys as the SDK's:
// "openid", "unionid", "uid", "name"). The activity-result and state calls do nothing.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final UMShareAPI instance = new UMShareAPI();
    public static final Map<SHARE_MEDIA, Map<String, String>> testAccounts = new HashMap<>();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** Test hook: the account data the next sign-ins through this platform answer with (null removes it). */
    public static void setTestAccount(SHARE_MEDIA platform, Map<String, String> data) {
        if (data == null) {
            testAccounts.remove(platform);
        } else {
            testAccounts.put(platform, data);
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // Skips onStart and answers before returning; the SDK calls onStart first and answers
        // later, once the platform replies.
        Map<String, String> data = testAccounts.get(platform);
        if (data == null) {
            listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
        } else {
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, new HashMap<>(data));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
