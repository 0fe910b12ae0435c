/*
 * A builder-style holder of window settings for one activity. Create it with with(), set options
 * through the setters, then call init() after setContentView, because fitsSystemWindows reads the
 * first child of android.R.id.content. The settings are plain public fields that init only reads,
 * so a second init applies the same flags again. destroy() drops the activity, and an init after
 * it throws NullPointerException.
 */
package app.keyboard;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.statusbar.core.BarHideMode;

/**
 * Status-bar styling of one activity: the setters collect the settings and init applies them to
 * the activity's window.
 */
public class LoadingHelper {
    public Activity activity;
    public boolean fitsSystemWindows;
    public boolean statusBarDarkFont;
    public boolean keyboardEnabled;
    public boolean navigationBarEnabled;
    /**
     * A color resource; 0 leaves the status bar color as the theme sets it.
     */
    public int statusBarColor;
    public BarHideMode hideMode;

    public LoadingHelper(Activity activity) {
        this.activity = activity;
    }

    public static LoadingHelper with(Activity activity) {
        return new LoadingHelper(activity);
    }

    public static LoadingHelper with(Fragment fragment) {
        // getActivity() returns null while the fragment is detached, so create the helper only
        // while it is attached.
        return new LoadingHelper(fragment.getActivity());
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
    }

    public void setStatusBarDarkFont(boolean statusBarDarkFont) {
        this.statusBarDarkFont = statusBarDarkFont;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    /**
     * The window resizes for the soft keyboard.
     */
    public void setKeyboardEnabled(boolean keyboardEnabled) {
        this.keyboardEnabled = keyboardEnabled;
    }

    /**
     * The navigation bar takes the status bar's color.
     */
    public void setNavigationBarEnabled(boolean navigationBarEnabled) {
        this.navigationBarEnabled = navigationBarEnabled;
    }

    public void hideBar(BarHideMode hideMode) {
        this.hideMode = hideMode;
    }

    public void init() {
        Window window = activity.getWindow();
        // Only FLAG_HIDE_STATUS_BAR does anything here; any other mode, or null, leaves the window
        // unchanged.
        if (hideMode == BarHideMode.FLAG_HIDE_STATUS_BAR) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (statusBarColor != 0) {
            // The field holds a color resource id, so it is resolved to a color here. The
            // navigation bar takes the same color only when a status bar color is set.
            window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColor));
            if (navigationBarEnabled) {
                window.setNavigationBarColor(ContextCompat.getColor(activity, statusBarColor));
            }
        }
        if (statusBarDarkFont) {
            View decorView = window.getDecorView();
            // OR-ing keeps the visibility flags already on the decor view instead of replacing
            // them.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (fitsSystemWindows) {
            ViewGroup content = (ViewGroup) window.findViewById(android.R.id.content);
            // The first child of the content frame is the layout given to setContentView; with
            // none set, getChildAt returns null.
            content.getChildAt(0).setFitsSystemWindows(true);
        }
        if (keyboardEnabled) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void destroy() {
        activity = null;
    }

    /**
     * Moves a title bar drawn under the status bar down by the status bar's height; call it once
     * per view.
     */
    public void setTitleBar(Activity activity, View titleBar) {
        // Uses the activity passed in rather than the field, so it still works after destroy().
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = activity.getResources().getDimensionPixelSize(id);
        // The platform's status_bar_height, in pixels, is added to the existing top padding rather
        // than replacing it.
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
