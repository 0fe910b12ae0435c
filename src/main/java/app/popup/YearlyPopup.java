/*
 * Shows a yearly promotion image on the same popup_main layout that RecommendView uses. The
 * constructor keeps the bean and calls bindViews, which wires the image and close icon and loads
 * the image with Glide using DiskCacheStrategy.ALL. Both taps store today's formatted date through
 * setTimeKey and dismiss; the image tap first opens the yearly client screen with the stored bean.
 */
package app.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.navigation.ActivityLauncher;
import app.reader.widget.dialog.PopupDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinetra.commont.bean.Bean_YearlyClient;

import app.util.TimeFormatUtil;

/**
 * Simple popup showing a yearly promotion image.
 */
public class YearlyPopup extends PopupDialog implements View.OnClickListener {

    public View rootView;
    /**
     * Passed to ActivityLauncher.openYearlyClient when the image is tapped.
     */
    public Bean_YearlyClient yearlyClient;

    public YearlyPopup(Activity activity, Bean_YearlyClient yearly) {
        super(activity);
        // Stored before bindViews so a click handled later can open the same bean.
        this.yearlyClient = yearly;
        bindViews(yearly);
    }

    @Override
    public View getAnimView() {
        return findView(ViewIds.popup_main_anim);
    }

    @Override
    public View createView() {
        rootView = inflateView(ResourceIds2.popup_main);
        return rootView;
    }

    @Override
    public View getDismissView() {
        return null;
    }

    @Override
    public Animation createShowAnimation() {
        return createAnimation(500, 0, 300);
    }

    public final void bindViews(Bean_YearlyClient yearly) {
        // Without rootView no listeners are set and no image is loaded.
        if (rootView == null) return;

        ImageView image = (ImageView) findView(ViewIds.popup_main_image);
        ImageView closeButton = (ImageView) findView(ViewIds.popup_main_close);

        setClickListener(this, image);
        setClickListener(this, closeButton);

        // DiskCacheStrategy.ALL caches both the downloaded data and the decoded image on disk,
        // unlike RecommendView's load, which uses Glide's default.
        Glide.with(activity).load(yearly.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == ViewIds.popup_main_image) {
            // Both branches store the same date string, so opening the promotion and closing the
            // popup are recorded the same way.
            String today = TimeFormatUtil.formatChineseDate(System.currentTimeMillis());
            UserSettings.getInstance().setTimeKey(today);
            // The screen is opened before dismiss, while this popup still holds the activity.
            ActivityLauncher.openYearlyClient(activity, yearlyClient);
            dismiss();
        } else if (id == ViewIds.popup_main_close) {
            String today = TimeFormatUtil.formatChineseDate(System.currentTimeMillis());
            UserSettings.getInstance().setTimeKey(today);
            dismiss();
        }
    }
}
