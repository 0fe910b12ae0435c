/*
 * Headless fragment that checks a server for an app update. show() encodes AppContext's update
 * parameters into a URL and adds the fragment with type 1. On attach, a background thread POSTs to
 * that URL. A non-null response is parsed on the same thread: when status is not 1 and a "result"
 * object exists, its topic and url go either to an UpdateDialogFragment (type 1) or to a
 * notification whose tap starts DownloadService (type 2). Network and parse failures are
 * swallowed, so the user sees nothing in those cases.
 */
package app.update;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;

import com.elrivex.plus.update.DownloadService;

import app.request.ParamEncoder;
import app.context.AppContext;

import app.reader.res.StringRes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public class UpdateFragment extends Fragment {

    /**
     * 1 shows a dialog and 2 a status-bar notification. Any other value parses the response but
     * shows nothing.
     */
    private int updateType;
    private FragmentActivity activity;

    private Thread requestThread;

    public static void show(FragmentActivity activity) {
        String url = ParamEncoder.encode(AppContext.getUpdateParams(activity));
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // Added with no tag and no container, so it has no UI of its own.
        Fragment fragment = new UpdateFragment(); // 开始连接服务器检查版本更新
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1); // type == 1 弹窗对话框通知; type == 2 状态栏通知
        bundle.putString("app_update_server_url", url);
        fragment.setArguments(bundle);
        ft.add(fragment, null).commit();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;

        final Bundle bundle = getArguments();
        updateType = bundle.getInt("type");
        final String url = bundle.getString("app_update_server_url");
        // Runs on every attach. The arguments must hold both keys that show() puts in.
        startRequest(url);
    }

    private void startRequest(final String url) {
        requestThread = new Thread() {
            @Override
            public void run() {
                String response = fetchUrl(url);
                if (response != null) {
                    // parseResponse runs on this worker thread, not the main thread.
                    parseResponse(response);
                }
            }
        };
        requestThread.start();
    }

    private void parseResponse(String response) {
        // The thread running this method is requestThread itself, so this call only sets its
        // interrupt flag.
        requestThread.interrupt();
        // Gives the worker thread a Looper. This works once per thread, and each request starts a
        // new thread.
        Looper.prepare();
        JSONObject result4;
        try {
            JSONObject result = new JSONObject(response);
            // A missing status defaults to 1, meaning no update. For example,
            // {"status":0,"result":{"topic":"t","url":"u"}} reaches the display step.
            int status = result.optInt("status", 1);

            if (status == 1) {
                return;
            }

            result4 = result.optJSONObject("result");
            if (result4 == null) {
                return;
            }
            // optString returns an empty string for missing keys, so both values are never null.
            String topic = result4.optString("topic");
            String url = result4.optString("url");
            if (updateType == 2) {
                showNotification(topic, url);
            } else if (updateType == 1) {
                showDialog(topic, url);
            }
        } catch (Exception e) {
        }
    }

    public String fetchUrl(String url) {
        HttpURLConnection conn = null;
        InputStream in = null;
        BufferedReader br = null;
        String response = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoInput(true);
            // Configured as a POST, but no request body is written before reading.
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setInstanceFollowRedirects(false);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // Only the exact encoding "gzip" is unwrapped below. Any other encoding, including
            // deflate, is read as-is.
            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
            conn.setRequestProperty("Content-Type", "application/json");

            conn.connect();
            in = conn.getInputStream();
            String encoding = conn.getContentEncoding();
            if (encoding != null && !"".equals(encoding)) {
                if (encoding.equals("gzip")) {
                    in = new GZIPInputStream(in);
                }
            }
            br = new BufferedReader(new InputStreamReader(in));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                // readLine drops line terminators, so the response is all lines joined with no
                // newlines, which still parses as JSON.
                stringBuilder.append(line);
            }
            response = stringBuilder.toString();
        } catch (Exception e) {
        } finally {
            // Each close has its own try, so a failure closing one resource still lets the rest
            // close.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect(); // 将 Http 连接关掉
            }
        }
        // Null after any exception, and startRequest treats null as no update.
        return response;
    }

    public void showDialog(String topic, String url) {

        // 显示对话框
        UpdateDialogFragment dialog = UpdateDialogFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("topic", topic);
        bundle.putString("url", url);
        dialog.setArguments(bundle);
        // Called from the worker thread, using the activity saved in onAttach.
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    public void showNotification(String topic, String url) {
        // 点击Notification，立刻触发更新
        Intent startIntent = new Intent(activity, DownloadService.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntent.putExtra("url", url);
        // Request code 0 with FLAG_UPDATE_CURRENT means a later call replaces the url extra in the
        // existing PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getService(activity, 0, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O, and the id here must match the one
        // given to the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建渠道
            NotificationChannel channel = new NotificationChannel("update_channel_01", "版本更新通知", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder notification = new NotificationCompat.Builder(activity,"update_channel_01");
        notification.setContentTitle(getString(StringRes.newUpdateAvailable));
        notification.setContentText(topic);
        notification.setWhen(System.currentTimeMillis());
        notification.setSmallIcon(activity.getApplicationInfo().icon);
        notification.setContentIntent(pendingIntent);
        // A fixed id, so a newer update notification replaces the earlier one instead of stacking.
        notificationManager.notify(998866, notification.build());
    }

}
