/*
 * Displays a rejection reason and its title in a dialog built on BaseDialog, and the dialog closes
 * when the close view is tapped.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.http2.callback.NetCallback;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class RejectionReasonDialog extends BaseDialog implements NetCallback, View.OnClickListener {
    public TextView contentView;
    public TextView titleView;


    /**
     * The reason and the title are set as soon as the dialog is built; each string goes straight
     * to setText as it is given.
     */
    public RejectionReasonDialog(Context context, String reason, String title) {
        super(context);
        contentView = (TextView) findViewById(ViewIds.ac_reason_content);
        contentView.setText(reason);
        titleView = (TextView) findViewById(ViewIds.ac_reason_title);
        titleView.setText(title);
        findViewById(ViewIds.ac_reason_close).setOnClickListener(this);
    }


    @Override
    public int getLayoutId() {
        return ResourceIds2.ac_rejectionreson_layout;
    }

    @Override
    public void onResult(Wf_BaseBean wf_baseBean) {

    }

    /**
     * Only the close view registers this listener, so any click it receives dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();

    }
}
