/*
 * Wraps a full-screen Dialog around a view the subclass supplies, and slides part of it in when
 * shown. Subclasses answer four hooks, building their views with findView, inflateView and
 * createAnimation.
 */
package app.reader.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import app.reader.res.StyleRes;

/**
 * A popup shown in a full-screen dialog. The constructor builds the content from createView (so
 * subclass fields assigned there survive only when they have no initializer); a tap on
 * getDismissView closes it, and show plays createShowAnimation on getAnimView.
 */
public abstract class PopupDialog {
    public Activity activity;
    public Activity context;
    public Dialog dialog;
    public View popupView;

    /**
     * activity and context hold the same Activity. Both are set before createView runs, so a
     * subclass can call inflateView from inside createView.
     */
    public PopupDialog(Activity activity) {
        this.activity = activity;
        this.context = activity;
        popupView = createView();
        dialog = new Dialog(activity, StyleRes.wf_fullsreen_dialog);
        dialog.setContentView(popupView);
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        dialog.getWindow().setLayout(-1, -1);
        // A popup without a dismiss view (RecommendView) closes only through its own buttons.
        if (getDismissView() != null) {
            // getDismissView is called a second time here, so it must return the same view on
            // every call.
            getDismissView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public abstract View createView();

    public abstract View getAnimView();

    public abstract View getDismissView();

    public abstract Animation createShowAnimation();

    public View findView(int id) {
        return popupView.findViewById(id);
    }

    /**
     * With a null root, the top-level layout_ attributes of the inflated layout are not applied.
     */
    public View inflateView(int layoutId) {
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    public void setClickListener(View.OnClickListener listener, View view) {
        view.setOnClickListener(listener);
    }

    /**
     * A vertical slide from fromY to toY pixels taking duration milliseconds.
     */
    public Animation createAnimation(int fromY, int toY, int duration) {
        // Only the y position moves, in pixels relative to the view; createAnimation(300, 0, 250)
        // starts 300 px lower and slides up over 250 ms.
        Animation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(duration);
        return animation;
    }

    public void setPosition(int gravity) {
        dialog.getWindow().setGravity(gravity);
    }

    public void show() {
        // The dialog is shown first, so the anim view is attached to a window when its animation
        // starts.
        dialog.show();
        getAnimView().startAnimation(createShowAnimation());
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
