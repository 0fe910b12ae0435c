/*
 * Permission reminder popup built on BaseDialog, which takes its layout from getLayoutId. The
 * constructor looks up the title, the description and two buttons and sends their clicks to
 * onClick. The close button notifies the listener before dismissing. The dismiss button dismisses
 * first and then notifies. The listener is called without a null check, so it must be non-null.
 */
package app.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;

/**
 * 权限提醒
 */
public class PermissionPopup extends BaseDialog implements View.OnClickListener {
    public PermissionListener listener;
    public TextView titleView;
    public TextView descView;
    /**
     * The lookups after super(activity) need the views of the layout from getLayoutId to exist
     * already.
     */
    public PermissionPopup(Activity activity,PermissionListener listener) {
        super(activity);
        this.listener=listener;
        TextView close = (TextView) findViewById(ViewIds.popup_permission_close);
        descView=(TextView) findViewById(ViewIds.popup_permission_desc);
        titleView=(TextView) findViewById(ViewIds.popup_permission_title);
        close.setOnClickListener(this);
        findViewById(ViewIds.popup_permission_dismiss).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return ResourceIds2.popup_permisson;
    }
    public void setTitleAndDesc(String title, String desc){
        descView.setText(desc);
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The two buttons run in opposite order: onClose sees the popup still showing, while
        // onDismiss runs after it has been dismissed.
        if(id== ViewIds.popup_permission_close) {
            listener.onClose(v);
            dismiss();
        }else if (id==ViewIds.popup_permission_dismiss)
        {
            dismiss();
            listener.onDismiss(v);
        }
    }

    public interface PermissionListener {
        void onClose(View v);
        void onDismiss(View v);
    }
}
