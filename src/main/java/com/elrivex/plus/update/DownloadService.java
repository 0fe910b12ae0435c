/*
 * Downloads a file from the intent's "url" extra on the IntentService worker thread and saves it
 * in an app-specific directory, named after the URL's last path segment. As bytes arrive,
 * onHandleIntent calls updateProgress to redraw one notification and sends an "action.updateUI"
 * broadcast with the same percentage. Both methods share the builder and manager fields, so
 * onHandleIntent must set them before any progress call. When the stream ends it broadcasts the
 * saved file, posts a tap-to-install notification under the same id, and starts the package
 * installer directly.
 */
package com.elrivex.plus.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import app.reader.res.StringRes;
import app.update.download.storage.UpdateFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends IntentService {

    /**
     * Both fields are assigned at the start of each onHandleIntent call and are then read by
     * updateProgress.
     */
    public NotificationCompat.Builder notificationBuilder;
    public NotificationManager notificationManager;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    public void onHandleIntent(Intent intent) {

        int sdkVersion = Build.VERSION.SDK_INT;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String appName = getString(getApplicationInfo().labelRes);

        String NOTIFICATION_CHANNEL_ID = "update_channel_01";
        // Channels are needed only from Android O; on earlier versions the compat builder ignores
        // the channel id.
        if (sdkVersion >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "版本更新通知",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mChannel);
        }
        notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(appName)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(getApplicationInfo().icon);

        // A missing extra makes new URL throw, and the catch below only logs it.
        String url = intent.getStringExtra("url");
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            URL downloadUrl = new URL(url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) downloadUrl.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setDoOutput(false);
            httpURLConnection.setConnectTimeout(10 * 1000);
            httpURLConnection.setReadTimeout(10 * 1000);
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            // Asking for uncompressed bytes keeps the reported content length equal to the bytes
            // read, so the percentage can reach 100.
            httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
            httpURLConnection.connect();

            final long fileLength = httpURLConnection.getContentLength();
            long downlodedLength = 0;
            byte[] buf = new byte[10240];
            int len;
            is = httpURLConnection.getInputStream();
            // Everything after the last slash becomes the file name, e.g. ".../files/app.apk"
            // gives "app.apk".
            String savePath = url.substring(url.lastIndexOf("/") + 1);
            File savePathFile;
            if (sdkVersion >= Build.VERSION_CODES.N) {
                savePathFile = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);

            } else {
                savePathFile = UpdateFiles.getDownloadDir(this);
            }
            File apkFile = new File(savePathFile, savePath);
            fos = new FileOutputStream(apkFile);
            int lastProgress = 0;

            Intent broadCastIntent = new Intent();
            broadCastIntent.setAction("action.updateUI");

            while ((len = is.read(buf)) != -1) {

                downlodedLength += len;
                fos.write(buf, 0, len);

                // The multiply is done in long before dividing, e.g. 5120 of 20480 bytes gives
                // 512000 / 20480 = 25.
                final int progress = (int) (downlodedLength * 100L / fileLength);

                // Only a change of whole percent posts an update, so at most about a hundred
                // notifications and broadcasts go out.
                if (progress != lastProgress) {
                    //每次显示都会占用交互空间，这里每隔1%刷新一次
                    updateProgress(progress);
                    lastProgress = progress;
                    // The same broadcast intent is reused, with its extra overwritten each time.
                    broadCastIntent.putExtra("progress_now",lastProgress);
                    sendBroadcast(broadCastIntent);
                }
            }

            // A zero max removes the progress bar, and this text is what the notification posted
            // below shows.
            notificationBuilder.setContentText(getString(StringRes.download_success)).setProgress(0, 0, false);

            Intent context = new Intent();
            context.setAction("action.install");
            // File is Serializable, so receivers get the saved path as a serializable extra.
            context.putExtra("action.apkUri", apkFile);
            sendBroadcast(context);

            //获取到文件, 进行安装
            Intent intentInstall = new Intent(Intent.ACTION_VIEW);

            // The command runs in its own process, and start() does not wait for it to finish.
            new ProcessBuilder(new String[]{"chmod", "644", apkFile.toString()}).start();

            Uri fileUri;

            // From Android N, file URIs in intents are rejected, so a content URI from
            // FileProvider is built with the authority held in StringRes.filepropath, and read
            // access is granted to the installer.
            if (sdkVersion >= Build.VERSION_CODES.N) {

                fileUri = FileProvider.getUriForFile(getApplicationContext(),
                        getString(StringRes.filepropath),
                        apkFile);

                intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                fileUri = Uri.fromFile(apkFile);
            }

            intentInstall.setDataAndType(fileUri, "application/vnd.android.package-archive");
            PendingIntent pi = PendingIntent.getActivity(this, 0, intentInstall, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pi);
            Notification n = notificationBuilder.build();
            n.flags = Notification.FLAG_AUTO_CANCEL;
            // Reusing the progress id replaces that notification, and auto-cancel removes it once
            // tapped.
            notificationManager.notify(998866, n);
            // The flag is required because startActivity is called from a Service context.
            intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentInstall);

        } catch (Exception e) {
            Log.e("DownloadService", "download apk file error", e);
        } finally {
            // The streams are closed in separate try blocks, so a failure closing one still lets
            // the other close.
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void updateProgress(int progress) {
        //下载进度提示
        notificationBuilder.setContentText(getString(StringRes.download_progress, progress))
                .setProgress(100, progress, false);
        // The content intent wraps an empty Intent, so tapping the progress notification does not
        // start the installer; FLAG_CANCEL_CURRENT cancels the previous PendingIntent first.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(998866, notificationBuilder.build());
    }
}
