/*
 * Sets up the app process when it starts. It registers a cloud push channel in every process of
 * the app. Only in the process whose name equals the package name does it initialise the
 * analytics, share and utility SDKs, start ReaderService, pick the JSON cache directory stored in
 * JsonCacheDir.path, and register activity lifecycle callbacks.
 */
package com.braletor.app.commont;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.WindowManager;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.analytics.sdk.init.AnalyticsInit;
import com.share.sdk.init.ShareInit;
import app.reader.res.ResourceIds;
import com.prinetra.services.ReaderService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMShareAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class Zz_Application extends Application {
    /**
     * A single LayoutParams object created with the Application; getWindowParams returns this same
     * reference, so every caller shares and can change one instance.
     */
    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    /**
     * 初始化云推送
     */
    private void initCloudChannel(Context applicationContext) {
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();

        // The registration result goes to CloudPushCallback, which is given this Application.
        pushService.register(applicationContext, new CloudPushCallback(this));
    }



    /**
     * 功能：获取当前进程的名称
     * @return String 返回进程名称，读取失败时返回 null
     */
    public String getCurrProcessName()
    {
        try {
            // cmdline holds the NUL-separated command line, whose first part is the process name;
            // trim() also strips the trailing NUL, because String.trim removes every char at or
            // below a space.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure gives null, including a null readLine() whose trim() throws; onCreate
            // then treats the process as not the main one.
            return null;
        }
    }




    public WindowManager.LayoutParams getWindowParams() {
        return windowParams;
    }

    @Override
    public void onCreate() {

        // 初始化云推送通道
        initCloudChannel(this);
        super.onCreate();
        String processName = getCurrProcessName();
        // A null or different name skips all setup below, so SDKs, ReaderService and the cache
        // path are set up only in the main process.
        if (getPackageName().equals(processName)) {
            AnalyticsInit.init(this);
            com.prinetra.utils.UtilsInit.init(this);
            ShareInit.init(this, "", "");
            UMConfigure.setLogEnabled(false);
            UMConfigure.setEncryptEnabled(true);
            // 40*1000L = 40000 ms: a return to the app within 40 seconds continues the same
            // analytics session.
            MobclickAgent.setSessionContinueMillis(40*1000L);
            MobclickAgent.setCatchUncaughtExceptions(true);
            Config.DEBUG=false;
            UMShareAPI.get(this);
            try{
                // From API 26 the service must be started as a foreground service;
                // ReaderService.onCreate calls startForeground on those versions. Any start
                // failure is swallowed so app startup goes on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(getApplicationContext(),ReaderService.class));
                }else{
                    startService(new Intent(getApplicationContext(),ReaderService.class));
                }
            }catch (Exception e){
            }

            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                JsonCacheDir.path = Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(ResourceIds.io_home) + "jsons/";
                File f = new File(JsonCacheDir.path);
                if (!f.exists()) {
                    f.mkdirs();
                }
            }
            // This chain always assigns, so it replaces any path set above. Order of preference:
            // external cache dir, then internal cache dir, then external storage root plus
            // io_home. Only the block above creates a directory.
            if (getExternalCacheDir() != null) {
                JsonCacheDir.path = this.getExternalCacheDir().getAbsolutePath() + "/jsons/";
            } else if (getCacheDir() != null) {
                JsonCacheDir.path = getCacheDir().getAbsolutePath() + "/jsons/";
            } else {
                JsonCacheDir.path = Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(ResourceIds.io_home) + "jsons/";
            }
            registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
        }

    }



}
