/*
 * Shows a result popup with a title and message given by the caller; its action button dismisses
 * it.
 */
package app.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.reader.widget.dialog.PopupDialog;

/**
 * 打赏结果
 */

public class RewardResultPopup extends PopupDialog implements View.OnClickListener{

    public String title,message;
    public View contentView;

    public RewardResultPopup(Activity activity, String  title,String  message) {
        super(activity);
        // Title and message are stored before initViews runs, because initViews copies them into
        // the text views.
        this.title= title;
        this.message=message;
        this.initViews();
    }

    @Override
    public View getAnimView() {
        return contentView.findViewById(ViewIds.popup_red_yes_anim);
    }

    @Override
    public View createView() {
        contentView = LayoutInflater.from(context).inflate(ResourceIds2.popup_red_yes, null);
        return contentView;
    }

    @Override
    public View getDismissView() {
        return contentView.findViewById(ViewIds.popup_red_yes_dismiss);
    }

    @Override
    public Animation createShowAnimation() {
        return createAnimation(500, 0, 300);
    }

    @Override
    public void onClick(View v) {
        // Only the action button gets this listener, so its id is the only one checked.
        if (v.getId() == ViewIds.popup_red_yes_button) {
            dismiss();
        }
    }

    public final void initViews() {
        // Does nothing while contentView is still null; the texts and the button listener are then
        // left unset.
        if (contentView==null) return;
        TextView tvTitle=(TextView) contentView.findViewById(ViewIds.popup_red_yes_title);
        TextView tvMsg=(TextView) contentView.findViewById(ViewIds.popup_red_yes_text);
        TextView tvACTION=(TextView) contentView.findViewById(ViewIds.popup_red_yes_button);
        tvTitle.setText(title);
        tvMsg.setText(message);
        tvACTION.setOnClickListener(this);
    }
}
