/*
 * Shows a full-screen dialog with a title and a text input for writing a comment. Three views
 * route clicks to one onClick, which tells them apart by id. The submit button passes the current
 * input text to the optional SubmitListener and leaves the dialog open. The background area and
 * the cancel button hide the soft keyboard and then dismiss.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.reader.res.ResourceIds2;
import app.reader.res.StyleRes;
import app.reader.res.ViewIds;

public class CommentDialog extends Dialog implements View.OnClickListener {
    public TextView titleView;
    public EditText inputView;
    public SubmitListener listener;
    public Activity activity;
    /**
     * Only this constructor sets activity, and it casts the context, so the context must be an
     * Activity.
     */
    public CommentDialog(Context context) {
        this(context, StyleRes.wf_fullsreen_dialog_animal);
        this.activity=(Activity) context;
    }

    public CommentDialog(Context context, int theme) {
        this(context, theme, true);
    }

    public CommentDialog(Context context, int theme, boolean cancelable) {
        this(context, theme, cancelable, null);
    }

    public CommentDialog(Context context, int theme, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, theme);
        if (cancelListener != null) {
            setOnCancelListener(cancelListener);
        }
        setCancelable(cancelable);
        setContentView(ResourceIds2.tr_dialog_comment);
        // -1 for both width and height is MATCH_PARENT, so the window covers the whole screen.
        getWindow().setLayout(-1, -1);
        this.titleView = (TextView) findViewById(ViewIds.nomal_title);
        this.inputView = (EditText) findViewById(ViewIds.sent_to_suggest);
        // The submit button, the background area and the cancel button all use this dialog as
        // their listener, and onClick branches on the view id.
        findViewById(ViewIds.dialog_btn_topic).setOnClickListener(this);
        findViewById(ViewIds.nomal_contain_inner).setOnClickListener(this);
        findViewById(ViewIds.nomal_cancle).setOnClickListener(this);
    }

    public void setSubmitListener(SubmitListener subListener) {
        this.listener = subListener;
    }

    public void hideKeyboard(EditText editText){

        // Does nothing for a null field or one without focus, so it is a no-op when the keyboard
        // was never opened from this input.
        if (editText!=null&&editText.isFocused()) {
            InputMethodManager imm = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
    public void notifySubmit(Dialog dialog, String text) {
        // With no listener set, a submit click is silently ignored.
        if (this.listener != null) {
            this.listener.onSubmit(dialog, text);
        }

    }

    public void setTitleText(String title) {
        this.titleView.setText(title);
    }
    public void setInputHint(String hint){
        this.inputView.setHint(hint);
    }
    public void onClick(View v) {
        if (v.getId() == ViewIds.dialog_btn_topic) {
            // Submit does not dismiss: the listener gets the dialog and decides when to close it.
            // An empty input arrives as an empty string, not null.
            this.notifySubmit(this, this.inputView.getText().toString());
        } else if (v.getId() == ViewIds.nomal_contain_inner||v.getId() == ViewIds.nomal_cancle) {
            // Hides the keyboard before dismissing, while the input still has its window token and
            // focus.
            this.hideKeyboard(inputView);
            this.dismiss();
        }
    }

    public interface SubmitListener {
        void onSubmit(Dialog dialog, String text);
    }
}
