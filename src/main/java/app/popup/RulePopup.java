/*
 * Loads a URL into a WebView inside the popup_activity_rule layout. The constructor stores the URL
 * and calls initWebView, which enables JavaScript, multiple windows and automatic window opening,
 * fits the page to the view width, and then starts the load.
 */
package app.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.reader.widget.dialog.PopupDialog;

/**
 * Shows a WebView loading the given URL.
 */
public class RulePopup extends PopupDialog {

    public View rootView;
    public String url;

    public RulePopup(Activity activity, String url) {
        super(activity);
        // Must be set before initWebView, which loads it immediately.
        this.url = url;
        initWebView();
    }

    @Override
    public View getAnimView() {
        return rootView.findViewById(ViewIds.popup_activity_rule_anim);
    }

    @Override
    public View createView() {
        rootView = LayoutInflater.from(activity).inflate(
                ResourceIds2.popup_activity_rule, null);
        return rootView;
    }

    @Override
    public View getDismissView() {
        return rootView.findViewById(ViewIds.popup_activity_rule_dismiss);
    }

    @Override
    public Animation createShowAnimation() {
        return createAnimation(500, 0, 300);
    }

    public final void initWebView() {
        // With no rootView the WebView is not set up and the URL is never loaded.
        if (rootView == null) return;

        WebView webView = (WebView) findView(ViewIds.popup_activity_rule_webView);
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A wide viewport together with overview mode makes the page scale to fit the WebView
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Loading starts here, in the constructor, before the popup is shown.
        webView.loadUrl(url);
    }
}
