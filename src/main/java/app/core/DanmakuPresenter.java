/*
 * Lets a logged-in reader send a danmaku for a book chapter. showDanmakuDialog stores the book and
 * chapter id and opens a CommentDialog. Its submit calls onSubmit, which checks the text, sends a
 * DanmakuRequest and at once adds the text to the reader's own display. onResult shows the
 * server's answer on the main thread while the dialog is still open. targetBook and chapterId are
 * shared between these calls, so they hold whatever the last opened dialog set.
 */
package app.core;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.reader.WL_Reader;

import de.greenrobot.event.EventBus;

import app.bookshop.DebugLog;
import app.http2.HttpDispatcher;
import app.model.BookmarkRecord;
import app.settings.UserSettings;
import app.ui.dialog.CommentDialog;
import app.ui.dialog.ProgressDialog;
import app.util.ToastUtil;
import app.net.request.DanmakuRequest;
import app.http2.callback.NetCallback;
import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * Danmaku presenter
 * Handles sending danmaku for book chapters
 */
public class DanmakuPresenter extends ActivityPresenter implements CommentDialog.SubmitListener, NetCallback {

    public CommentDialog danmakuDialog;
    public ProgressDialog loadingDialog;
    public Bean_Book targetBook;
    /**
     * Chapter id from the last showDanmakuDialog call, sent unchanged with the request.
     */
    public String chapterId;
    /**
     * The same reader passed to the superclass as the activity; also used to show the sent danmaku
     * locally.
     */
    public WL_Reader reader;

    public DanmakuPresenter(WL_Reader reader) {
        super(reader);
        danmakuDialog = new CommentDialog(reader);
        loadingDialog = new ProgressDialog(reader);
        loadingDialog.setMessage("");
        this.reader = reader;
    }

    @Override
    public void onSubmit(Dialog dialog, String content) {
        String errorMsg;
        // Empty text gets a blank toast, and text of one to four characters gets the
        // minimum-length message. Only five or more characters go out, e.g. "hello" (length 5).
        if (TextUtils.isEmpty(content)) {
            errorMsg = "";
        } else if (content.length() < 5) {
            errorMsg = "弹幕至少5个字哦";
        } else {
            // Show loading and submit
            loadingDialog.show();
            if (targetBook != null) {
                // The request carries the book's novel id, the stored chapter id, the text and the
                // user's openid; this presenter receives the result.
                HttpDispatcher.executeRequest(new DanmakuRequest(targetBook.getNovelid(), chapterId, content,
                        UserSettings.getInstance().getUser().getOpenid(), this));
            }
            // The danmaku is drawn in the reader right away, without waiting for the server. This
            // also happens when targetBook is null and nothing was sent. Any exception from the
            // reader is dropped so onSubmit still returns normally.
            try {
                reader.addDanmaku(content);
            } catch (Exception e) {
            }
            return;
        }

        ToastUtil.showImageToast(false, errorMsg);
    }

    public void showDanmakuDialog(Bean_Book book, String cid) {
        if (!UserSettings.getInstance().isLogged()) {
            ToastUtil.showImageToast(false, "请登录后发送");
            // Not logged in: no dialog opens and the stored book and chapter stay as they were.
            startNormalActivity(3, "");
        } else {
            danmakuDialog.setTitleText("" + book.getBookname());
            danmakuDialog.setInputHint("");
            danmakuDialog.setSubmitListener(this);
            danmakuDialog.show();
            targetBook = book;
            // Book and chapter are stored after show() because they are only read once the user
            // submits.
            chapterId = cid;
        }
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        DebugLog.log(this, bean.toString());
        // Moves the toast and dialog calls onto the main thread, whichever thread delivers the
        // result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Answers arriving after the dialog was closed are ignored, including the loading
                // dialog dismissal.
                if (danmakuDialog.isShowing()) {
                    if (bean.isSucess()) {
                        ToastUtil.showImageToast(true, "发送成功……");
                        loadingDialog.dismiss();
                        danmakuDialog.dismiss();
                        // On success a new BookmarkRecord is posted on the default EventBus for
                        // any subscribers.
                        EventBus.getDefault().post(new BookmarkRecord());
                    } else {
                        ToastUtil.showImageToast(false, bean.getMessage());
                        // On failure the dialog stays open and only the loading dialog closes.
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }
}
