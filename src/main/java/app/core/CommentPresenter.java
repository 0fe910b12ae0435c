/*
 * Lets a logged-in user comment on a book. showCommentDialog opens the input dialog and remembers
 * the book; onSubmit checks the text and sends a CommentRequest with this object as the callback;
 * onResult moves to the main thread to report the outcome and close the dialogs. A logged-out user
 * gets a toast, and WL_NomalActivity is started with sub-type 3.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prinetra.commont.bean.Bean_Book;

import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.model.BookmarkRecord;
import app.request.CommentRequest;
import app.settings.UserSettings;
import app.ui.dialog.CommentDialog;
import app.ui.dialog.ProgressDialog;
import app.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class CommentPresenter extends ActivityPresenter implements CommentDialog.SubmitListener, NetCallback {

    public CommentDialog inputDialog;

    public Bean_Book book;

    public ProgressDialog loadingDialog;

    public CommentPresenter(Activity activity) {
        super(activity);
        inputDialog = new CommentDialog(activity);
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage("");
    }

    @Override
    public void onSubmit(Dialog dialog, String message) {
        // Empty input ends in a toast with empty text, and one to four characters give the
        // minimum-length toast. Only five or more characters reach the network: a 4-character
        // message is refused and a 5-character one is sent.
        if (TextUtils.isEmpty(message)) {
            message = "";
        } else if (message.length() >= 5) {
            loadingDialog.show();
            if (book != null) {
                // The request carries the stored book's novel id, the text and the current user's
                // openid.
                HttpDispatcher.executeRequest(new CommentRequest(book.getNovelid(), message, UserSettings.getInstance().getUser()
                        .getOpenid(), this));
            }
            return;
        } else {
            message = "评论至少5个字哦";
        }
        ToastUtil.showImageToast(false, message);
    }

    public void showCommentDialog(Bean_Book book) {
        if (!UserSettings.getInstance().isLogged()) {
            ToastUtil.showImageToast(false, "请登录后评论");
            startNormalActivity(3, "");
            return;
        }
        inputDialog.setTitleText(book.getBookname() + "");
        inputDialog.setInputHint("");
        inputDialog.setSubmitListener(this);
        inputDialog.show();
        // book is stored here and read only later, when the user submits.
        this.book = book;
    }

    @Override
    public void onResult(Wf_BaseBean response) {
        final Wf_BaseBean finalResponse = response;
        // onResult may run on any thread, so the work is posted to the main looper, where dialog
        // and toast calls are made.
        Handler aHandler = new Handler(Looper.getMainLooper());
        aHandler.post(new Runnable() {
            @Override
            public void run() {
                // Once the input dialog has been closed, the response is ignored.
                if (!inputDialog.isShowing()) {
                    return;
                }
                if (finalResponse.isSucess()) {
                    ToastUtil.showImageToast(true, "审核中，请稍后查看");
                    loadingDialog.dismiss();
                    inputDialog.dismiss();
                    // On success a BookmarkRecord event is posted on the default EventBus for its
                    // subscribers.
                    EventBus.getDefault().post(new BookmarkRecord());
                } else {
                    ToastUtil.showImageToast(false, finalResponse.getMessage());
                    loadingDialog.dismiss();
                }
            }
        });
    }
}
