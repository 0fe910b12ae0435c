/*
 * Runs as a bound and started service that turns EventBus events into network requests sent
 * through HttpDispatcher, each with a callback built around this service. Chapter downloads run as
 * DownloadTask objects kept in the static downloadTasks map, keyed by numeric book id, so
 * stopDownload and isDownloading work without a service instance. download picks an authenticated
 * or a free request by the chapter's VIP flag. The handlers for sync, chapter list, user info,
 * read state and login state send requests only while UserSettings reports a logged-in user; book
 * download and shelf upload events do not check.
 */
package com.prinetra.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.prinetra.commont.BookDownloadEvent;
import h.t.data.ReadSetting;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.event.BookListRequestEvent;
import com.prinetra.event.ChapterSyncEvent;
import com.prinetra.event.LoginStateEvent;
import com.prinetra.event.ReadStateEvent;
import com.prinetra.event.SyncRequestEvent;
import com.prinetra.event.UserInfoEvent;
import app.request.book.BookUpdateRequest;
import app.request.book.ChapterLoadTask;
import app.reader.net.request.ChapterAuthRequest;
import app.reader.net.task.ChapterFetchTask;
import app.request.user.LastReadRequest;
import app.request.BaoyueRequest;
import app.http2.HttpDispatcher;
import app.request.UserInfoRequest;
import app.settings.UserSettings;
import com.prinetra.mainapp.IReaderService;
import app.reader.res.ResourceIds;
import app.book.store.BookConverter;
import app.book.store.ShelfStore;
import app.reader.storage.ChapterStore;

import de.greenrobot.event.EventBus;

import app.util.ToastUtil;
import app.http2.callback.NetCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReaderService extends Service {
    /**
     * onBind hands out this object's asBinder().
     */
    IReaderService binder = new ServiceBinder(this);
    /**
     * Static and concurrent, so the one map is shared across service instances and threads; at
     * most one task per book id.
     */
    public static Map<Long, DownloadTask> downloadTasks = new ConcurrentHashMap<>();
    UserSettings userSession;
    EventBus eventBus;
    ChapterStore readerManager;
    NetCallback bookListCallback=new BookListCallback(this);
    NetCallback syncCallback = new SyncStateCallback(this);

    /**
     * A live task is stopped first; the entry is then removed whether or not it was alive. A
     * non-numeric bookid makes Long.valueOf throw NumberFormatException.
     */
    public static void stopDownload(String bookid, boolean isnomal) {
        if (isDownloading(bookid)) {
            downloadTasks.get(Long.valueOf(bookid)).stop(isnomal);
        }
        downloadTasks.remove(Long.valueOf(bookid));
    }

    public static boolean isDownloading(String bookid) {
        // True only when an entry exists, is non-null and its isAlive() reports true; a finished
        // task still in the map counts as not downloading.
        return downloadTasks.containsKey(Long.valueOf(bookid)) && downloadTasks.get(Long.valueOf(bookid)) != null ? downloadTasks.get(Long.valueOf(bookid)).isAlive() : false;
    }

    final void download(String bookid, String chapterId, String catename) {
        // VIP chapters need the logged-in user's openid and token; other chapters are fetched
        // without them.
        if (readerManager.isChapterVip(chapterId)) {
            downloadWithLogin(bookid, chapterId, catename);
        } else {
            downloadFree(bookid, chapterId);
        }

    }

    void downloadFree(final String bookid, String chapterId) {
        HttpDispatcher.executeRequest(new ChapterFetchTask(new FreeDownloadCallback(this, bookid), bookid, chapterId));
    }

    void downloadWithLogin(final String bookid, String chapterId, String catename) {
        if (UserSettings.getInstance().isLogged()) {
            String userid = UserSettings.getInstance().getUser().getOpenid();
            String token = UserSettings.getInstance().getUser().getToken();
            ChapterAuthRequest downloadRequest = new ChapterAuthRequest(bookid, chapterId, userid, token, "1"
                    , catename, new DownloadCallback(this, bookid));
            HttpDispatcher.executeRequest(downloadRequest);
        } else {
            // Without a login, the download is reported through a ReadSetting event with code 105,
            // the user gets a toast, and the book's task is stopped with isnomal true.
            eventBus.post(new ReadSetting(bookid, false, 105));
            ToastUtil.showImageToast(false, "您需要登陆后下载……");
            stopDownload(bookid, true);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder.asBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id comes from the service_id string resource and is reused for the
            // notification below.
            NotificationChannel notificationChannel = new NotificationChannel(getString(ResourceIds.service_id), "Service", NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            // Fixed notification id Integer.MAX_VALUE. This call meets the startForegroundService
            // contract used on API 26+.
            startForeground(Integer.MAX_VALUE, new Notification.Builder(getApplicationContext(), getString(ResourceIds.service_id)).build());
        }
        userSession = UserSettings.getInstance();
        eventBus = EventBus.getDefault();
        // EventBus 2 delivers events to the public onEvent methods by parameter type; registration
        // lasts until onDestroy unregisters.
        eventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    public void onEvent(BookDownloadEvent event) {
        // A task already present for the book is stopped with the event's isNomal flag and
        // replaced, so a repeated request restarts the download.
        if (!downloadTasks.containsKey(event.book.getBookid())) {
            downloadTasks.put(event.book.getBookid(), new DownloadTask(this, event));
            downloadTasks.get(event.book.getBookid()).start();
        } else {
            stopDownload("" + event.book.getBookid(), event.isNomal);
            downloadTasks.put(event.book.getBookid(), new DownloadTask(this, event));
            downloadTasks.get(event.book.getBookid()).start();
        }
    }

    public void onEvent(SyncRequestEvent evt) {
        if(userSession.isLogged()){
            HttpDispatcher.executeRequest(new BaoyueRequest(new SyncCallback(this)));
        }
    }

    /**
     * 上传书架中书籍的id
     *
     * @param evt
     */
    public void onEvent(BookListRequestEvent evt) {
        List<Nomal_Book> nomal_books = new ArrayList<>();
        List<Nomal_Book> books = ShelfStore.loadSelfBooks();
        // Each book adds its novel id and a comma; a book that fails conversion still adds a
        // comma. Example: ids 12 and 34 give "12,34,", and a failed first book with 34 gives
        // ",34,".
        StringBuilder sb = new StringBuilder();
        if (books != null) {
            for (Nomal_Book book : books) {
                Bean_Book bean_book = BookConverter.toBean(book);
                if (bean_book != null) {
                    sb.append(bean_book.getNovelid());
                }
                sb.append(",");
            }
        }
        // An empty or null shelf leaves the string empty, so no request is sent.
        if(!TextUtils.isEmpty(sb.toString())) {
            HttpDispatcher.executeRequest(new BookUpdateRequest(bookListCallback, sb.toString()));
        }
    }

    public void onEvent(ChapterSyncEvent event1) {
        if(userSession.isLogged()){
            // Loads chapters for the book id UserSettings records as currently read.
            HttpDispatcher.executeRequest(new ChapterLoadTask(new ChapterListCallback(this), UserSettings.getInstance().getReadBookId()));
        }
    }

    //更新用户信息
    public void onEvent(UserInfoEvent event) {
        if(userSession.isLogged()){
            HttpDispatcher.executeRequest(new UserInfoRequest(new UserInfoCallback(this), UserSettings.getInstance().getUser().getOpenid(), UserSettings.getInstance().getUser().getToken()));
        }
    }

    //更新阅读状态
    public void onEvent(ReadStateEvent event) {
        if(userSession.isLogged()){
            // Asks the server for the last-read state by the user's openid only, without the
            // token.
            HttpDispatcher.executeRequest(new LastReadRequest(userSession.getUser().getOpenid(), new ReadStateCallback(this)));
        }
    }

    public void onEvent(LoginStateEvent event) {
        if(userSession.isLogged()){
            // Same request type as the UserInfoEvent handler, but results go to the shared
            // SyncStateCallback field instead of a new UserInfoCallback.
            HttpDispatcher.executeRequest(new UserInfoRequest(syncCallback,userSession.getUser().getOpenid(),userSession.getUser().getToken()));
        }
    }
}
