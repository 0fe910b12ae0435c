/*
 * Shows a recharge prompt for a given amount. The constructor stores the amount, button label and
 * listener before calling bindViews, which writes them into the inflated popup_recharge layout and
 * wires both buttons. The confirm button only forwards the click to the RechargeListener and
 * leaves the popup open, while the close icon dismisses it.
 */
package app.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.reader.widget.dialog.PopupDialog;

/**
 * Shows a recharge prompt with an amount and a custom button text.
 */
public class RechargePopup extends PopupDialog implements View.OnClickListener {

    public View rootView;
    public int amount;
    public String buttonText;
    /**
     * Receives confirm clicks; it must not be null, because onClick calls it without a check.
     */
    public RechargeListener listener;

    public interface RechargeListener {
        void onConfirm(View v);
    }

    public RechargePopup(Activity activity, int amount, String buttonText, RechargeListener listener) {
        super(activity);
        // These assignments must come before bindViews, which reads buttonText and amount.
        this.amount = amount;
        this.buttonText = buttonText;
        this.listener = listener;
        bindViews();
    }

    @Override
    public View getAnimView() {
        return rootView.findViewById(ViewIds.popup_recharge_anim);
    }

    @Override
    public View createView() {
        rootView = LayoutInflater.from(activity).inflate(
                ResourceIds2.popup_recharge, null);
        return rootView;
    }

    @Override
    public View getDismissView() {
        return rootView.findViewById(ViewIds.popup_recharge_dismiss);
    }

    @Override
    public Animation createShowAnimation() {
        return createAnimation(500, 0, 300);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.popup_recharge_button) {
            // Unlike the close branch, this branch does not dismiss, so the popup stays open
            // unless the listener closes it.
            listener.onConfirm(v);
        } else if (id == ViewIds.popup_recharge_close) {
            dismiss();
        }
    }

    public final void bindViews() {
        // With no rootView the texts are not set and neither button gets a listener.
        if (rootView == null) return;

        TextView textView = (TextView) rootView.findViewById(ViewIds.popup_recharge_text);
        TextView button = (TextView) rootView.findViewById(ViewIds.popup_recharge_button);
        ImageView closeButton = (ImageView) rootView.findViewById(ViewIds.popup_recharge_close);

        button.setText(buttonText);
        // String concatenation turns the int into text followed by the coin name, so 100 with coin
        // name C gives 100C.
        textView.setText(amount + UserSettings.getInstance().getCoinName());

        button.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }
}
