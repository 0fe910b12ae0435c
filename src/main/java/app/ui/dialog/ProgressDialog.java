/*
 * Full-screen progress dialog that shows a message text. The window fills the screen and uses the
 * fullscreen flag. When the dialog is cancelable, a tap on the container view cancels it.
 * setMessage changes the text at any time and is skipped if the layout has no title view.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import app.reader.res.ResourceIds2;
import app.reader.res.StyleRes;
import app.reader.res.ViewIds;

public class ProgressDialog extends Dialog {
    public TextView titleView;

    public ProgressDialog(Context context) {
        this(context, StyleRes.wf_fullsreen_dialog);

    }

    public ProgressDialog(Context context, int theme) {
        this(context, theme, true);
    }

    public ProgressDialog(Context context, int theme, boolean cancelable) {
        this(context, theme, cancelable, null);
    }

    public ProgressDialog(Context context, int theme, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, theme);
        if (cancelListener != null) {
            this.setOnCancelListener(cancelListener);
        }

        this.setCancelable(cancelable);
        this.setContentView(ResourceIds2.wy_base_dialog_progress);
        // -1, -1 is MATCH_PARENT in both directions, so the dialog covers the whole screen.
        this.getWindow().setLayout(-1, -1);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar while the
        // dialog is shown.
        this.getWindow().setFlags(1024, 1024);
        this.titleView = (TextView)this.findViewById(ViewIds.xm_dialog_title);
        // Only a cancelable dialog gets the tap-to-cancel container. cancel() fires any
        // OnCancelListener from the constructor.
        if(cancelable){
            this.findViewById(ViewIds.xm_compat_item_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
        }

    }

    public void  setMessage(String msg){
        if(titleView!=null){
            titleView.setText(msg);
        }
    }
}
