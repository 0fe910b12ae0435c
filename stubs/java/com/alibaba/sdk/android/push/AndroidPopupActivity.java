// Stand-in for the Aliyun push SDK's pop-up activity: an Activity whose subclass is told
// onSysNoticeOpened(title, summary, extras) when a push notice is opened; no notice arrives here.
package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    public abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extras);
}
