/*
 * Abstract two-button confirm dialog with a bold title, a content text, and commit and cancel
 * buttons. A subclass supplies onCommit. A commit click runs onCommit, then the optional
 * Callback's commit, then dismisses if still showing. A cancel click calls cancel(), which fires
 * any OnCancelListener from the constructor, then the Callback's cancel. setCancelText switches
 * the dialog to a single cancel button.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.reader.res.ResourceIds2;
import app.reader.res.StyleRes;
import app.reader.res.ViewIds;

/**
 * 普通的确认相关提示框
 */
public abstract  class CommonConfirmDialog extends Dialog implements View.OnClickListener {
    public Callback callback;
    public TextView titleView;
    public TextView contentView;
    public TextView commitView;
    public TextView cancelView;
    public View divider;

    public CommonConfirmDialog(Context context) {
        this(context, StyleRes.wf_fullsreen_dialog_animal);
    }

    public CommonConfirmDialog(Context context, int theme) {
        this(context, theme, true);
    }

    public CommonConfirmDialog(Context context, int theme, boolean cancelable) {
        this(context, theme, cancelable, null);
    }

    public CommonConfirmDialog(Context context, int theme, boolean cancelable, OnCancelListener cancelListener) {
        super(context, theme);
        if (cancelListener != null) {
            setOnCancelListener(cancelListener);
        }
        setCancelable(cancelable);
        setContentView(ResourceIds2.tr_baoyuecancel_dialog);
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the dialog spans the screen
        // width and sizes to its content.
        getWindow().setLayout(-1, -2);
        // bindClick skips ids missing from the layout, so a layout without one of the buttons
        // still builds.
        bindClick(ViewIds.xm_dialog_commit);
        bindClick(ViewIds.xm_dialog_cancel);
        titleView = (TextView) findViewById(ViewIds.title);
        contentView = (TextView) findViewById(ViewIds.content);
        titleView.getPaint().setFakeBoldText(true);
        this.divider = findViewById(ViewIds.line);
        this.commitView = (TextView) findViewById(ViewIds.xm_dialog_commit);
        this.cancelView = (TextView) findViewById(ViewIds.xm_dialog_cancel);
    }

    /**
     * Switches to one-button mode by hiding the commit button and its divider. Unlike the other
     * setters, cancelView is not null-checked, so the layout must contain the cancel view.
     */
    public void setCancelText(String cancelText) {
        if (this.commitView != null) {
            this.commitView.setVisibility(View.GONE);
        }

        if (this.divider != null) {
            this.divider.setVisibility(View.GONE);
        }

        this.cancelView.setText(cancelText);
    }

    public void bindClick(int viewId) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(this);
        }

    }
    public void setContentText(String text) {
        if (this.contentView != null) {
            this.contentView.setText(text);
        }

    }

    public void setTitleText(String text) {
        if (this.titleView != null) {
            this.titleView.setText(text);
        }

    }

    public void onClick(View v) {
        if (ViewIds.xm_dialog_commit == v.getId()) {
            this.onCommit();
            if (this.callback != null) {
                this.callback.commit();
            }

            // onCommit or the callback may already have dismissed the dialog, so the dismiss only
            // happens if it is still showing.
            if (this.isShowing()) {
                this.dismiss();
            }
        } else if (ViewIds.xm_dialog_cancel == v.getId()) {
            this.cancel();
            if (this.callback != null) {
                this.callback.cancel();
            }
        }

    }

    public abstract void onCommit();

    public static interface Callback {
        public void commit();

        public void cancel();
    }
}
