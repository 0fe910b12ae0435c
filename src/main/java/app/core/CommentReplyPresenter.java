/*
 * Lets a logged-in user reply to a comment. showReplyDialog opens a CommentDialog whose submit
 * button calls onSubmit, which checks the text and sends a CommentRequest2 with this presenter as
 * its callback. onResult then handles the server's answer. targetComment is set by showReplyDialog
 * and read by onSubmit, so a request only goes out after the dialog has been opened for some
 * comment. Result handling is posted to the main looper and only touches the dialogs while the
 * reply dialog is still showing.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prinetra.commont.bean.Bean_Comment;

import de.greenrobot.event.EventBus;

import app.bookshop.DebugLog;
import app.http2.HttpDispatcher;
import app.model.BookmarkRecord;
import app.settings.UserSettings;
import app.ui.dialog.CommentDialog;
import app.ui.dialog.ProgressDialog;
import app.util.ToastUtil;
import app.net.request.CommentRequest2;
import app.http2.callback.NetCallback;
import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * Comment reply presenter
 * Handles submitting replies to comments
 */
public class CommentReplyPresenter extends ActivityPresenter implements CommentDialog.SubmitListener, NetCallback {

    public CommentDialog replyDialog;
    public ProgressDialog loadingDialog;
    /**
     * Stays null until showReplyDialog runs for a logged-in user; while it is null, onSubmit shows
     * the loading dialog but sends no request.
     */
    public Bean_Comment targetComment;

    public CommentReplyPresenter(Activity activity) {
        super(activity);
        replyDialog = new CommentDialog(activity);
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage("");
    }

    @Override
    public void onSubmit(Dialog dialog, String content) {
        String errorMsg;
        // Empty input gets a blank toast. Input such as "abcd" (length 4) gets the five-character
        // minimum message. Five or more characters are submitted.
        if (TextUtils.isEmpty(content)) {
            errorMsg = "";
        } else if (content.length() < 5) {
            errorMsg = "回复至少5个字哦";
        } else {
            // Show loading and submit
            loadingDialog.show();
            if (targetComment != null) {
                // The request carries the comment's novel id and comment id, the reply text and
                // the current user's openid; the answer arrives in onResult below.
                HttpDispatcher.executeRequest(new CommentRequest2(targetComment.getNovelID(), targetComment.getCmtID(), content,
                        UserSettings.getInstance().getUser().getOpenid(), this));
            }
            // Returning here skips the error toast at the end, which is only for the two rejected
            // cases.
            return;
        }

        ToastUtil.showImageToast(false, errorMsg);
    }

    public void showReplyDialog(Bean_Comment comment) {
        if (!UserSettings.getInstance().isLogged()) {
            ToastUtil.showImageToast(false, "请登录后回复");
            // Not logged in: the dialog is not opened and targetComment keeps its previous value.
            startNormalActivity(3, "");
        } else {
            replyDialog.setTitleText("" + comment.getUserName());
            replyDialog.setInputHint("");
            replyDialog.setSubmitListener(this);
            replyDialog.show();
            targetComment = comment;
        }
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        DebugLog.log(this, bean.toString());
        // Posting to the main looper keeps the toasts and dialog calls on the UI thread, whichever
        // thread delivers the result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // If the user closed the reply dialog before the answer came, nothing here runs,
                // including dismissing the loading dialog.
                if (replyDialog.isShowing()) {
                    if (bean.isSucess()) {
                        ToastUtil.showImageToast(true, "审核中，请稍后查看");
                        loadingDialog.dismiss();
                        replyDialog.dismiss();
                        // A new BookmarkRecord is posted on the default EventBus after a
                        // successful reply, so subscribers to that type are notified.
                        EventBus.getDefault().post(new BookmarkRecord());
                    } else {
                        ToastUtil.showImageToast(false, bean.getMessage());
                        // On failure only the loading dialog closes; the reply dialog stays open
                        // for another attempt.
                        loadingDialog.dismiss();
                    }
                }
            }
        });
    }
}
