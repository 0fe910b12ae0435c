/*
 * Shows a recommendation image popup built on the popup_main layout, whose image and close icon
 * both route to onClick. The image is loaded only when setRecommend is called, which also stores
 * the bean that an image tap opens. Either tap saves today's formatted date through setTimeKey
 * before dismissing, and the image tap also opens the recommendation screen.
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
import com.prinetra.commont.bean.Bean_TuiJian;

import app.util.TimeFormatUtil;

/**
 * Simple popup showing a recommendation image with click-to-detail behavior.
 */
public class RecommendView extends PopupDialog implements View.OnClickListener {

    public View rootView;
    public ImageView imageView;
    public ImageView closeView;
    /**
     * Set only by setRecommend; onClick passes it to ActivityLauncher.openRecommend.
     */
    public Bean_TuiJian recommend;

    public RecommendView(Activity activity) {
        super(activity);
        // Wires the clicks now, while the image waits for setRecommend.
        bindViews();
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

    public final void bindViews() {
        if (rootView == null) return;

        imageView = (ImageView) findView(ViewIds.popup_main_image);
        closeView = (ImageView) findView(ViewIds.popup_main_close);

        setClickListener(this, imageView);
        setClickListener(this, closeView);
    }

    public void setRecommend(Bean_TuiJian recommend) {
        this.recommend = recommend;
        // imageView is null when bindViews returned early; in that case the bean is still stored
        // but no image is loaded.
        if (imageView != null) {
            Glide.with(activity).load(recommend.getImage()).into(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == ViewIds.popup_main_image) {
            // Both branches store the same date string, so opening the recommendation and closing
            // the popup are recorded the same way.
            String today = TimeFormatUtil.formatChineseDate(System.currentTimeMillis());
            UserSettings.getInstance().setTimeKey(today);
            // The screen is opened before dismiss, while the activity is still in use by this
            // popup.
            ActivityLauncher.openRecommend(activity, recommend);
            dismiss();
        } else if (id == ViewIds.popup_main_close) {
            String today = TimeFormatUtil.formatChineseDate(System.currentTimeMillis());
            UserSettings.getInstance().setTimeKey(today);
            dismiss();
        }
    }
}
