/*
 * Handles a tapped push notification. The push SDK base class delivers the notification's title,
 * summary and extra map to onSysNoticeOpened, which opens the main screen first and then routes on
 * the extra "type" to book detail, the reader, a member screen or a web page before finishing.
 * Every open helper adds FLAG_ACTIVITY_NEW_TASK, and all but openReader do nothing on a null
 * context. As a fallback, onCreate arms a 3-second timer that opens the main screen and finishes
 * if nothing has finished the activity yet. The jumpedToMain flag ensures the main screen is
 * launched at most once per instance, whichever path runs first.
 */
package com.prinetra.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.prinetra.reader.WL_Reader;

import reader.draw.IntentIds;
import app.reader.res.ResourceIds2;
import app.settings.UserSettings;
import app.statusbar.core.BarHideMode;
import app.keyboard.LoadingHelper;
import app.util.TransitionUtil;

import java.util.Map;

public class PopupPushActivity extends AndroidPopupActivity {
    private final String TAG=getClass().getSimpleName();
    public LoadingHelper statusBar;
    //判断是否已经跳转到主页面
    public boolean jumpedToMain;
    /**
     * Hold the last routed values. method and title keep their "" default when the extras lack
     * them, so a push without a method takes the openWebUrl branch in case "4".
     */
    public String novelId="",chapterId="",url="",title="",method="";


    /**
     * Sends only the subtype, with no other extras.
     */
    public void openNomalWithType(Context context, int subtype) {
        if (context!=null){
            Intent intent=new Intent(context, WL_NomalActivity.class);
            TransitionUtil.setSubType(intent,subtype);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    //跳转到首页
    public void openMainActivity(Context context){
        // Makes repeat calls no-ops, so the delayed timer and onSysNoticeOpened can both call this
        // without starting the main screen twice.
        if(jumpedToMain){
            return;
        }
        jumpedToMain = true;
        if (context!=null){
            Intent intent=new Intent(context, WL_MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openBookDetail(Context context, String bookId) {
        if (context!=null){
            Intent intent=new Intent(context, WL_NomalActivity.class);
            // Subtype 1 plus key_bookid is the pair that cases "1" and "2" use for the book-detail
            // route.
            TransitionUtil.setSubType(intent,1);
            intent.putExtra("key_bookid",bookId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openReader(Context context, String novelId, String chapterId) {
        // IntentIds packs both ids into the intent. This helper has no null-context check.
        Intent intent = new Intent(context, WL_Reader.class);
        IntentIds intentIds  = new IntentIds(novelId,chapterId);
        intentIds.writeToIntent(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openWebUrl(Context context, String url, String title) {
        if (context!=null){
            Intent intent=new Intent(context, WL_NomalActivity.class);
            // Subtype 23 with key_nomal_url and key_title is the route for any method other than
            // "post".
            TransitionUtil.setSubType(intent,23);
            intent.putExtra("key_nomal_url",url);
            intent.putExtra("key_title",title);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
    public void openH5Url(Context context, String url, String title) {
        if (context!=null){
            Intent intent;
            // Logged-out users get subtype 3 with jump type 11, and the URL and title go under
            // key_h5_url and key_jump_title. Logged-in users get subtype 73 with key_nomal_url and
            // key_title. The URL and title are the same in both branches; only the keys differ.
            if (!UserSettings.getInstance().isLogged()){
                intent=new Intent(context, WL_NomalActivity.class);
                TransitionUtil.setSubType(intent,3);
                intent.putExtra("key_jumptype",11);
                intent.putExtra("key_h5_url",url);
                intent.putExtra("key_jump_title",title);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else {
                intent=new Intent(context, WL_NomalActivity.class);
                TransitionUtil.setSubType(intent,73);
                intent.putExtra("key_nomal_url",url);
                intent.putExtra("key_title",title);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Used by case "3" for logged-out users, e.g. subtype 3 with jump type 1.
     */
    public final void openNomalWithJumpType(Context context, int subtype,int jumptype) {
        if (context!=null){
            Intent intent=new Intent(context, WL_NomalActivity.class);
            TransitionUtil.setSubType(intent,subtype);
            intent.putExtra("key_jumptype",jumptype);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds2.popuppush_activity);
        //状态栏(status_bar)
        statusBar=LoadingHelper.with(this);
        // The bar options are set before init(), the same configure-then-init order
        // WL_MainActivity uses.
        statusBar.hideBar(BarHideMode.FLAG_HIDE_STATUS_BAR);
        statusBar.init();
        // Fallback after 3000 ms. If onSysNoticeOpened has already called finish(), isFinishing()
        // is true and the runnable does nothing. Otherwise it opens the main screen and closes
        // this activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!PopupPushActivity.this.isFinishing()){
                    openMainActivity(PopupPushActivity.this);
                    PopupPushActivity.this.finish();
                }
            }
        },3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // statusBar is null only if onCreate did not reach LoadingHelper.with.
        if (statusBar!=null){
            statusBar.destroy();
        }
    }

    /**
     * 系统通知被打开时的回调
     */
    @Override
    public void onSysNoticeOpened(String title, String summary, Map<String, String> extra){
        // The main screen is started before any routed screen, so the routed screen, launched
        // afterward, opens on top of it.
        openMainActivity(this);
        // Without a "type" key, or with an unknown value, only the main screen opens before
        // finish().
        if (extra!=null&&!extra.isEmpty()&&extra.containsKey("type")){
            switch (extra.get("type")){
                case "1":   //1:书籍详情  2：阅读页  4:web链接
                    novelId = extra.get("novelid");
                    openBookDetail(this,novelId);
                    break;
                case "2":
                    novelId = extra.get("novelid");
                    chapterId = extra.get("chapterid");
                    if (!TextUtils.isEmpty(novelId)&&!TextUtils.isEmpty(chapterId)){
                        // Chapter "0" is passed to the reader as an empty chapter id. For example,
                        // novelid "12" with chapterid "0" opens the reader with ("12", "").
                        if (chapterId.equals("0")){
                            chapterId="";
                        }
                        openReader(this,novelId,chapterId);
                    }else if(!TextUtils.isEmpty(novelId)){
                        openBookDetail(this,novelId);
                    }
                    break;
                case "3":
                    // Logged out gives subtype 3 with jump type 1; logged in gives subtype 11.
                    if (!UserSettings.getInstance().isLogged()){
                        openNomalWithJumpType(this,3,1);
                    }else {
                        openNomalWithType(this,11);
                    }
                    break;
                case "4":
                    // A non-empty url is required. method and title overwrite the fields only when
                    // they are present and non-empty, otherwise the earlier values stay.
                    if (extra.containsKey("url")){
                        if (!TextUtils.isEmpty(extra.get("url"))){
                            url = extra.get("url");
                            if (extra.containsKey("method")){
                                if (!TextUtils.isEmpty(extra.get("method"))){
                                    method = extra.get("method");
                                }
                            }
                            if (extra.containsKey("title")){
                                if (!TextUtils.isEmpty(extra.get("title"))){
                                    title = extra.get("title");
                                }
                            }
                            // Only the exact lowercase "post" takes the H5 route. "POST", "get" or
                            // the default "" all use openWebUrl.
                            if (method.equals("post")){
                                openH5Url(this,url,title);
                            }else {//get
                                openWebUrl(this,url,title);
                            }
                        }
                    }
                    break;
            }
        }
        // Always reached after routing. Because finish() makes isFinishing() true, it also disarms
        // the delayed fallback.
        finish();
    }
}
