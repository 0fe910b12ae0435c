/*
 * Infers the soft keyboard height on every global layout of an activity window and pads the bottom
 * of the content root so content stays above the keyboard. It can also report visibility and
 * height to a listener held in the config. The constructor picks the content root and captures its
 * original padding, along with screen metrics from ScreenMetrics. setConfig must run before
 * enable, because once translucency is reported the layout listener reads config fields without a
 * null check. enable and disable register and remove that single listener, and both do nothing
 * below API 19.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * 软键盘监听类，根据键盘高度调整内容布局的padding
 */
public class SoftInputAdjuster {

    /**
     * Read on every layout pass. Its flags choose between callback-only mode, child-view padding
     * and frame padding.
     */
    private KeyboardConfig config;
    private Activity activity;
    private Window window;
    private View decorView;
    /**
     * First child of the content frame, or null. A non-null child selects the branch that keeps
     * the original left, top and right padding.
     */
    private View childView;
    /**
     * The view whose height is measured and whose padding is changed: the child when present,
     * otherwise the content frame itself.
     */
    private View contentRoot;

    /**
     * Captured once, so each later setPadding call adds the keyboard height to the original bottom
     * padding instead of compounding on earlier changes.
     */
    private int contentPaddingLeft, contentPaddingTop,
            contentPaddingRight, contentPaddingBottom;

    private int defaultBottomPadding;
    private int navigationBarHeight;
    private int topInset;
    private boolean translucentEnabled;

    /**
     * Last height handed to setPadding and the listener. It starts at 0, so the first pass with no
     * keyboard (difference 0) changes nothing.
     */
    private int lastKeyboardHeight;

    public static SoftInputAdjuster create(Activity activity,
                                           Window window) {
        return new SoftInputAdjuster(activity, window);
    }

    public SoftInputAdjuster(Activity activity, Window window) {
        this.activity = activity;
        this.window = window;
        this.decorView = this.window.getDecorView();
        // The cast assumes the view under android.R.id.content is a FrameLayout.
        FrameLayout contentFrame = (FrameLayout) decorView
                .findViewById(android.R.id.content);

        contentRoot = contentFrame;
        childView = contentFrame.getChildAt(0);
        if (childView != null) {
            contentRoot = childView;
        }

        contentPaddingLeft = contentRoot.getPaddingLeft();
        contentPaddingTop = contentRoot.getPaddingTop();
        contentPaddingRight = contentRoot.getPaddingRight();
        contentPaddingBottom = contentRoot.getPaddingBottom();


        ScreenMetrics sm = new ScreenMetrics(activity);
        defaultBottomPadding = sm.getDefaultBottomPadding();
        navigationBarHeight = sm.getNavigationBarHeight();
        topInset = sm.getTopInset();
        translucentEnabled = sm.isTranslucentEnabled();
    }

    public void enable(int softInputMode) {
        // Below API 19 neither the mode nor the listener is set, so the adjuster stays inert.
        if (Build.VERSION.SDK_INT >= 19) {
            window.setSoftInputMode(softInputMode);
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void disable(int softInputMode) {
        if (Build.VERSION.SDK_INT >= 19) {
            window.setSoftInputMode(softInputMode);
            // Removes the same listener instance that enable added, since layoutListener is
            // created once per adjuster.
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public void setConfig(KeyboardConfig config) {
        this.config = config;
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // ScreenMetrics decided this flag once at construction, so a non-translucent
                    // window never gets padding or callbacks.
                    if (!translucentEnabled) {
                        //如果未开启沉浸式窗口，不管
                        return;
                    }

                    Rect decorRect = new Rect();
                    // The visible frame's bottom moves up when the keyboard opens, so root height
                    // minus this bottom approximates the covered height.
                    decorView.getWindowVisibleDisplayFrame(decorRect);

                    // 只回调键盘状态，不调整padding
                    if (config.keyboardCallbackOnly) {
                        // Example: root 1920, visible bottom 1080, nav bar 126 gives 1920 - 1080 -
                        // 126 = 714, which exceeds 126 and so counts as visible. This path calls
                        // the listener on every pass, because it never checks lastKeyboardHeight.
                        int heightDifference = contentRoot.getHeight() - decorRect.bottom
                                - navigationBarHeight;

                        if (config.keyboardListener != null) {
                            boolean visible = heightDifference > navigationBarHeight;
                            config.keyboardListener.onKeyboardChanged(visible, heightDifference);
                        }
                        return;
                    }

                    if (childView != null) {
                        int h1 = contentRoot.getHeight();
                        if (config.applyTopInset) {
                            // Adds the configured top offsets to the measured height, so the
                            // offsets are part of the resulting bottom padding. Example: height
                            // 1794, defaultBottomPadding 63, topInset 0, visible bottom 1794 gives
                            // paddingBottom 63.
                            h1 += defaultBottomPadding + topInset;
                        } else if (config.applyTopPadding) {
                            h1 += defaultBottomPadding;
                        }

                        // paddingBottom 用于设置padding，heightDifference 用于记录和回调键盘高度
                        int paddingBottom = h1 - decorRect.bottom;
                        int heightDifference = paddingBottom;
                        if (config.excludeNavigationBar) {
                            // 去掉导航栏的高度
                            heightDifference -= navigationBarHeight;
                        }

                        // If the whole difference equals the nav bar height, only the nav bar is
                        // covered. Padding then drops to 0: with nav 126, paddingBottom 126
                        // becomes 0 and heightDifference becomes 0.
                        if (config.excludeNavigationBar && paddingBottom == navigationBarHeight) {
                            paddingBottom = paddingBottom - navigationBarHeight;
                        }
                        if (heightDifference != lastKeyboardHeight) {
                            contentRoot.setPadding(contentPaddingLeft, contentPaddingTop,
                                    contentPaddingRight, paddingBottom + contentPaddingBottom);
                            lastKeyboardHeight = heightDifference;


                            if (config.keyboardListener != null) {
                                // The visible test still compares against the nav bar height, even
                                // when that height was already subtracted above.
                                boolean visible = heightDifference > navigationBarHeight;
                                config.keyboardListener.onKeyboardChanged(visible, heightDifference);
                            }
                        }
                    } else {
                        // realHeightDifference 用于设置padding，heightDifference 用于记录和回调键盘高度
                        int heightDifference = contentRoot.getHeight() - decorRect.bottom;
                        int realHeightDifference = heightDifference;
                        if (config.adjustNavigationBar && config.navigationBarShown) {
                            // On API 19, on a ROM that RomUtils reports as custom, or when
                            // excludeNavigationBar is set, only the reported height drops the nav
                            // bar. The padding value keeps it unless the exact-match case below
                            // applies.
                            if (android.os.Build.VERSION.SDK_INT == 19 || RomUtils.isCustomRom() || config.excludeNavigationBar) {
                                heightDifference = heightDifference - navigationBarHeight;
                            }

                            if (config.excludeNavigationBar && realHeightDifference == navigationBarHeight) {
                                realHeightDifference = realHeightDifference - navigationBarHeight;
                            }
                        }

                        if (heightDifference != lastKeyboardHeight) {

                            // Top padding is defaultBottomPadding + topInset when applyTopInset is
                            // set, defaultBottomPadding when only applyTopPadding is set, and 0
                            // otherwise.
                            if (config.applyTopInset) {
                                contentRoot.setPadding(0, defaultBottomPadding +
                                                topInset,
                                        0, realHeightDifference);
                            } else if (!config.applyTopPadding) {
                                contentRoot.setPadding(0, 0, 0, realHeightDifference);
                            } else {
                                contentRoot.setPadding(0, defaultBottomPadding, 0, realHeightDifference);
                            }
                            lastKeyboardHeight = heightDifference;

                            if (config.keyboardListener != null) {
                                boolean visible = heightDifference > navigationBarHeight;
                                config.keyboardListener.onKeyboardChanged(visible, heightDifference);
                            }
                        }
                    }
                }
            };

}
