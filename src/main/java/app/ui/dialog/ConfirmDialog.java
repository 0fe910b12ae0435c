/*
 * Abstract confirm dialog with a title, a head text, and commit and cancel buttons. A subclass
 * supplies onCommit and may override onTitleClick. One onClick handles the three clickable ids.
 * Commit runs onCommit, then the optional Callback, then dismisses if still showing. Cancel calls
 * cancel() and then the Callback. On API 28 and above the window is also set up to lay out full
 * screen into the display cutout area.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reader.res.ResourceIds2;
import app.reader.res.StyleRes;
import app.reader.res.ViewIds;

/**
 * 普通的确认相关提示框
 */
public abstract  class ConfirmDialog extends Dialog implements View.OnClickListener {
    public Callback callback;
    public TextView titleView;
    public TextView headView;
    public Button commitButton;
    public Button cancelButton;
    public View cancelLayout;

    public TextView getTitleView(){
        return titleView;
    }

    /**
     * cancelLayout is not null-checked, so this throws NullPointerException if the layout lacks
     * dialog_cancel_ll. Hiding only happens when the view is VISIBLE, so an INVISIBLE one stays as
     * it is.
     */
    public void hideCancelLayout(){
        if(cancelLayout.getVisibility()==View.VISIBLE){
            cancelLayout.setVisibility(View.GONE);
        }
    }

    public ConfirmDialog(Context context) {
        this(context, StyleRes.wf_fullsreen_dialog_animal);
    }

    public ConfirmDialog(Context context, int theme) {
        this(context, theme, true);
    }

    public ConfirmDialog(Context context, int theme, boolean cancelable) {
        this(context, theme, cancelable, null);
    }

    public ConfirmDialog(Context context, int theme, boolean cancelable, OnCancelListener cancelListener) {
        super(context, theme);
        if (cancelListener != null) {
            this.setOnCancelListener(cancelListener);
        }

        this.setCancelable(cancelable);
        this.setContentView(ResourceIds2.tr_nomal_dialog);
        this.getWindow().setLayout(-1, -2);
        // From API 28 the window may extend into the short-edge display cutout. The
        // LAYOUT_FULLSCREEN and LAYOUT_STABLE flags let content lay out behind the status bar
        // without reflowing when system bars change.
        if (Build.VERSION.SDK_INT >= 28) {
            Window m = this.getWindow();
            WindowManager.LayoutParams attrib = m.getAttributes();
            attrib.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            m.setAttributes(attrib);

            View decorView = m.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
        }
        this.titleView = (TextView) this.findViewById(ViewIds.xm_dialog_title);
        LinearLayout contentLayout = (LinearLayout) this.findViewById(ViewIds.xm_compat_item_container);
        headView = (TextView) findViewById(ViewIds.dialog_head);
        cancelLayout=findViewById(ViewIds.dialog_cancel_ll);
        this.bindClick(ViewIds.xm_dialog_commit);
        this.bindClick(ViewIds.xm_dialog_cancel);
        // Making the title clickable routes its taps to onTitleClick through onClick.
        this.bindClick(ViewIds.xm_dialog_title);
        this.commitButton = (Button) this.findViewById(ViewIds.xm_dialog_commit);
        this.cancelButton = (Button) this.findViewById(ViewIds.xm_dialog_cancel);
    }

    /**
     * Hook for title taps. It does nothing unless a subclass overrides it.
     */
    public void onTitleClick(){}

    public void bindClick(int viewId) {
        View view = this.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(this);
        }

    }

    /**
     * Not null-checked: the layout must contain the cancel button, or this throws
     * NullPointerException; setCommitText has the same rule.
     */
    public void setCancelText(String cancelText) {
        this.cancelButton.setText(cancelText);
    }

    public void setCommitText(String commitText) {
        this.commitButton.setText(commitText);
    }

    /**
     * The text is parsed as HTML, so tags such as <b> or <font> style the title and plain angle
     * brackets must be escaped.
     */
    public void setTitleHtml(String text) {
        if (this.titleView != null) {
            this.titleView.setText(Html.fromHtml(text));
        }

    }

    public void setHeadText(String text) {
        if (this.headView != null) {
            this.headView.setText(text);
        }

    }
    public void setTitleText(String text) {
        if (this.titleView != null) {
            this.titleView.setText(text);
        }

    }

    @Override
    public void onClick(View v) {
        if (ViewIds.xm_dialog_commit == v.getId()) {
            // onCommit runs before the Callback, so subclass work is finished when callback.commit
            // fires. The later isShowing check covers either of them having already dismissed the
            // dialog.
            this.onCommit();
            if (this.callback != null) {
                this.callback.commit();
            }

            if (this.isShowing()) {
                this.dismiss();
            }
        } else if (ViewIds.xm_dialog_cancel == v.getId()) {
            // cancel() dismisses and fires any OnCancelListener given to the constructor before
            // callback.cancel runs.
            this.cancel();
            if (this.callback != null) {
                this.callback.cancel();
            }
        }else if(v.getId()==ViewIds.xm_dialog_title){
            onTitleClick();
        }

    }

    public abstract void onCommit();

    public static interface Callback {
        public void commit();

        public void cancel();
    }
}
