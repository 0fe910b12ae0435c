/*
 * Shows the requested reward amount next to the user's current balance, each followed by the coin
 * name. bindViews fills both texts from its argument and UserSettings and wires the only button.
 * Tapping that button opens either the recharge screen or the recharge tip screen, chosen by the
 * globel_fenbaner boolean resource, and then dismisses the popup.
 */
package app.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import app.reader.res.BoolRes;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.navigation.ActivityLauncher;
import app.reader.widget.dialog.PopupDialog;

/**
 * Shows a reward insufficient notice with balance info.
 */
public class RedNoPopup extends PopupDialog implements View.OnClickListener {

    public View rootView;
    /**
     * Kept alongside the value passed to bindViews; the shown text comes from that argument.
     */
    public String rewardText;

    public RedNoPopup(Activity activity, String rewardText) {
        super(activity);
        this.rewardText = rewardText;
        bindViews(rewardText);
    }

    @Override
    public View getAnimView() {
        return rootView.findViewById(ViewIds.popup_red_no_anim);
    }

    @Override
    public View createView() {
        rootView = LayoutInflater.from(activity).inflate(
                ResourceIds2.popup_red_no, null);
        return rootView;
    }

    @Override
    public View getDismissView() {
        return rootView.findViewById(ViewIds.popup_red_no_dismiss);
    }

    @Override
    public Animation createShowAnimation() {
        return createAnimation(500, 0, 300);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.popup_red_no_button) {
            // The boolean resource is read each time the button is clicked; both branches pass the
            // same 知道啦 label.
            boolean usePrivateUrl = activity.getResources()
                    .getBoolean(BoolRes.globel_fenbaner);
            if (usePrivateUrl) {
                ActivityLauncher.openRecharge(activity, "知道啦");
            } else {
                ActivityLauncher.openRechargeTip(activity, "知道啦");
            }
            dismiss();
        }
    }

    public final void bindViews(String rewardText) {
        // Without rootView nothing is filled in and the button has no listener, so onClick never
        // runs.
        if (rootView == null) return;

        TextView rewardView = (TextView) rootView.findViewById(ViewIds.popup_red_no_reward);
        TextView balanceView = (TextView) rootView.findViewById(ViewIds.popup_red_no_balance);
        TextView button = (TextView) rootView.findViewById(ViewIds.popup_red_no_button);

        // For a reward of 50 and a balance of 20 the texts read 打赏：50 and 余额：20, each followed by
        // the coin name.
        rewardView.setText("打赏：" + rewardText + UserSettings.getInstance().getCoinName());
        balanceView.setText("余额：" + UserSettings.getInstance().getUserPoint() + UserSettings.getInstance().getCoinName());
        button.setOnClickListener(this);
    }
}
