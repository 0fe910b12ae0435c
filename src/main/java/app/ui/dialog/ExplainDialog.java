/*
 * Abstract explanation dialog whose constructor argument type picks one of three preset views.
 * Type 1 shows the first content text with a reminder title and a "got it" button. Type 2 shows
 * the second content and the description, titled for changing the subscription agreement, with a
 * confirm-change button. Any other value shows only the second content, titled as an auto-renewal
 * explanation in a brown title color. A commit click runs the subclass's onCommit and dismisses. A
 * close click only dismisses.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.reader.res.ResourceIds2;
import app.reader.res.StyleRes;
import app.reader.res.ViewIds;

/**
 * 说明相关提示框
 */
public abstract  class ExplainDialog extends Dialog implements View.OnClickListener {
    public TextView titleView;
    public TextView contentView;
    public TextView content2View;
    public TextView descView;
    public Button commitButton;

    public ExplainDialog(Context context, int type) {
        this(context, StyleRes.wf_fullsreen_dialog_animal,type );
    }

    public ExplainDialog(Context context, int theme,int type) {
        this(context, theme, true,type);
    }

    public ExplainDialog(Context context, int theme, boolean cancelable, int type) {
        this(context, theme, cancelable,type, null);
    }
    public ExplainDialog(Context context, int theme, boolean cancelable,int type, OnCancelListener cancelListener) {
        super(context, theme);
        if (cancelListener != null) {
            this.setOnCancelListener(cancelListener);
        }

        this.setCancelable(cancelable);
        this.setContentView(ResourceIds2.tr_explainnomal_dialog);
        this.getWindow().setLayout(-1, -2);
        this.titleView = (TextView) this.findViewById(ViewIds.title);
        // Fake bold draws the title bold without needing a bold font in the layout.
        titleView.getPaint().setFakeBoldText(true);
        contentView = (TextView) this.findViewById(ViewIds.content);
        content2View = (TextView) this.findViewById(ViewIds.content2);
        descView= (TextView) this.findViewById(ViewIds.desc);
        this.bindClick(ViewIds.commit);
        this.bindClick(ViewIds.close);
        this.commitButton = (Button) this.findViewById(ViewIds.commit);
        // Every branch sets all three content views' visibility, so the layout's own visibility
        // never decides what shows. For example, type 2 hides contentView and shows content2View
        // and descView. The default branch leaves commitButton with its layout text.
        switch (type){
            case 1:
                contentView.setVisibility(View.VISIBLE);
                content2View.setVisibility(View.GONE);
                descView.setVisibility(View.GONE);
                titleView.setText("温馨提示");
                commitButton.setText("知道了");
                break;
            case 2:
                contentView.setVisibility(View.GONE);
                content2View.setVisibility(View.VISIBLE);
                descView.setVisibility(View.VISIBLE);
                titleView.setText("更改订阅协议");
                commitButton.setText("确认更改");
                break;
            default:
                contentView.setVisibility(View.GONE);
                content2View.setVisibility(View.VISIBLE);
                descView.setVisibility(View.GONE);
                titleView.setText("自动续费说明");
                // An ARGB value with alpha 0xff, so the color is fully opaque.
                titleView.setTextColor(0xff9d755d);
                break;
        }
    }

    public void bindClick(int viewId) {
        View view = this.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(this);
        }

    }

    public void setCommitText(String commitText) {
        if(commitButton !=null){
            this.commitButton.setText(commitText);
        }
    }

    public void setContentText(String text) {
        if (this.contentView != null) {
            this.contentView.setText(text);
        }

    }

    public void setContent2Text(String text) {
        if (this.content2View != null) {
            this.content2View.setText(text);
        }
    }
    @Override
    public void onClick(View v) {
        // Neither button calls cancel(), so an OnCancelListener passed to the constructor fires
        // only on back press or an outside touch, never from these buttons.
        if (ViewIds.commit == v.getId()) {
            this.onCommit();
            if (this.isShowing()) {
                this.dismiss();
            }
        } else if (ViewIds.close == v.getId()) {
            if (this.isShowing()) {
                this.dismiss();
            }
        }

    }

    public abstract void onCommit();
}
