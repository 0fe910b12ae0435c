/*
 * Builds a logout confirmation popup on the shared PopupDialog base. createView inflates
 * popup_logout into rootView, and the constructor then calls bindViews to fill in the description
 * and the user's point balance and to route both buttons to onClick. The confirm button hands its
 * view to the OnConfirmListener and then dismisses, while the close icon only dismisses.
 */
package app.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.reader.widget.dialog.PopupDialog;

/**
 * Confirmation dialog shown before logout.
 */
public class ConfirmLogoutDialog extends PopupDialog implements View.OnClickListener {

    /**
     * Set only by createView; bindViews does nothing while this is still null.
     */
    public View rootView;
    public OnConfirmListener listener;
    public TextView descText;
    public TextView pointText;

    public interface OnConfirmListener {
        void onConfirm(View v);
    }

    public ConfirmLogoutDialog(Activity activity, String desc, OnConfirmListener listener) {
        super(activity);
        this.listener = listener;
        bindViews(desc);
    }

    @Override
    public View getAnimView() {
        return findView(ViewIds.popup_logout_anim);
    }

    @Override
    public View createView() {
        rootView = inflateView(ResourceIds2.popup_logout);
        return rootView;
    }

    @Override
    public View getDismissView() {
        // Supplies no dismiss view; closing happens only through the two buttons handled in
        // onClick.
        return null;
    }

    @Override
    public Animation createShowAnimation() {
        return createAnimation(500, 0, 300);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.popup_logout_button) {
            // The listener runs before dismiss, so it is called while the dialog is still showing;
            // the listener passed to the constructor must not be null.
            listener.onConfirm(v);
            dismiss();
        } else if (id == ViewIds.popup_logout_close) {
            dismiss();
        }
    }

    /**
     * Reads the point balance from UserSettings once at bind time, so the shown amount stays the
     * same even if the balance changes while the dialog is open.
     */
    public final void bindViews(String desc) {
        if (rootView == null) return;

        TextView button = (TextView) findView(ViewIds.popup_logout_button);
        ImageView closeButton = (ImageView) findView(ViewIds.popup_logout_close);
        descText = (TextView) findView(ViewIds.popup_logout_desc);
        descText.setText(desc);
        pointText = (TextView) findView(ViewIds.popup_logout_point);
        pointText.setText("账户余额：" + UserSettings.getInstance().getUserPoint());

        button.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }
}
