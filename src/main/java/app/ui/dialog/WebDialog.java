/*
 * Builds a dialog whose body is a WebView that loads the privacy policy URL from ParamEncoder,
 * with the commit, cancel, close and title views all wired to one click handler. The constructor
 * inflates the layout, sizes the window and binds the listeners, then calls configureWebView,
 * which applies the page settings and starts the load. A commit click runs the subclass's
 * onCommit, then the optional DialogCallback, then dismisses the dialog. Cancel or close cancels
 * the dialog and then tells the callback. Links followed in the page load in the same WebView, and
 * a back container is shown once there is history to go back to.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.request.ParamEncoder;
import app.reader.res.AnimRes;
import app.reader.res.ResourceIds2;
import app.reader.res.StyleRes;
import app.reader.res.ViewIds;

/**
 * Subclasses must supply onCommit and may override onTitleClick, whose default does nothing.
 */
public abstract class WebDialog extends Dialog

implements View.OnClickListener {
    public WebView webView;
    public FrameLayout webContainer;
    public TextView titleView;
    /**
     * This is optional; when it is null, commit and cancel clicks run only the dialog's own steps.
     */
    public DialogCallback listener;
    public Button commitButton;
    public Button cancelButton;
    public Context context;

    public WebDialog(Context context) {
        this(context, StyleRes.wf_fullsreen_dialog_animal);
    }

    public WebDialog(Context context, int themeResId) {
        this(context, themeResId, true);
    }

    public WebDialog(Context context, int themeResId, boolean cancelable) {
        this(context, themeResId, cancelable, null);
    }

    /**
     * All the shorter constructors delegate here, defaulting to the full-screen animated style,
     * cancelable true and no cancel listener.
     */
    public WebDialog(Context context, int themeResId, boolean cancelable, DialogInterface.OnCancelListener listener) {
        super(context, themeResId);
        if (listener != null) {
            setOnCancelListener(listener);
        }
        this.context = context;
        setCancelable(cancelable);
        setContentView(ResourceIds2.yinsi_dialog);

        // Because -1 is MATCH_PARENT and -2 is WRAP_CONTENT, the dialog spans the screen width and
        // takes the height of its content.
        getWindow().setLayout(-1, -2);


        // From API 28 the window can extend into a short-edge display cutout, and the content is
        // laid out as if full screen while the insets stay stable.
        if (Build.VERSION.SDK_INT >= 28) {
            //扩展到刘海屏区域显示
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

            window.setAttributes(lp);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        ScaleAnimation animation = (ScaleAnimation) AnimationUtils.loadAnimation(this.context, AnimRes.scale_anim);


        TextView titleView = (TextView) this.findViewById(ViewIds.xm_dialog_title);

        webContainer = (FrameLayout) this.findViewById(ViewIds.dialog_back_layout);

        webView = (WebView) this.findViewById(ViewIds.url_web);

        this.titleView = (TextView) this.findViewById(ViewIds.dialog_head);

        // Each listener is bound through bindClickListener, which skips ids missing from the
        // layout, so every bound click lands in onClick below.
        int commit = ViewIds.xm_dialog_commit;

        bindClickListener(commit);
        int cancel = ViewIds.xm_dialog_cancel;
        bindClickListener(cancel);
        bindClickListener(ViewIds.xm_dialog_title);
        int close = ViewIds.dia_close;
        bindClickListener(close);
        // Tapping the container moves the WebView back one page when it has history; with no
        // history the tap does nothing.
        webContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });

        // These lookups give null if the layout lacks the ids, and the text and clickable setters
        // below check for that before use.
        commitButton = (Button) findViewById(commit);
        cancelButton = (Button) findViewById(cancel);
        findViewById(ViewIds.nomal_dia_bottom);

        ImageView iv = (ImageView) findViewById(close);
        configureWebView(webView);

    }

    /**
     * Sets this dialog as the click listener only when the view exists, so a missing id is ignored
     * instead of throwing.
     */
    public void bindClickListener(int id) {
        View v = this.findViewById(id);
        if (v != null) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setCancelText(String cancelText) {
        if (cancelButton != null) {
            cancelButton.setText(cancelText);

        }
    }

    public void setCommitClickable(boolean clickable) {
        if (commitButton != null) {
            commitButton.setClickable(clickable);
        }
    }

    public void setCommitText(String commitText) {
        if (commitButton != null) {
            commitButton.setText(commitText);

        }
    }

    public void onTitleClick() {

    }

    public abstract void onCommit();

    public void onTextChanged(String text) {

    }


    public void setHeadText(String headText) {
        if (titleView != null) {
            titleView.setText(headText);

        }
    }

    @Override
    public void show() {

        super.show();

    }


    /**
     * This method is final, so subclasses cannot change the setup. It runs from the superclass
     * constructor, so it runs before any subclass fields are initialised.
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    public final void configureWebView(WebView webView) {
        try {
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);

            webView.requestFocusFromTouch();// android 系统默认不会自动获得焦点,手动设置
            webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setScrollbarFadingEnabled(false);// 滚动条永远显示

            final WebSettings webSettings = webView.getSettings();

            webSettings.setJavaScriptEnabled(true);// web页面处理js支持

            // Removes these named bridges so that page scripts cannot call them, even though
            // JavaScript is turned on above.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.removeJavascriptInterface("accessibility");

            // A wide viewport together with overview mode scales the page to fit the dialog's
            // width when it first loads.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);

            webSettings.supportMultipleWindows();
            webSettings.setAllowFileAccess(true);

            webSettings.setNeedInitialFocus(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            webSettings.setSavePassword(false);

            webSettings.setDefaultTextEncodingName("UTF-8");

            webSettings.setDisplayZoomControls(false);
            // 允许 https 页面加载 http 混合内容
            if (Build.VERSION.SDK_INT >= 21) {
                // The setter exists only from API 21, which is why the version check is needed.
                webSettings
                        .setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webSettings.setLoadsImagesAutomatically(true);
            // Cached copies are used whenever they exist, even stale ones, and the network is used
            // only on a cache miss.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.setWebChromeClient(new WebChromeClient() {

            });
            webView.setWebViewClient(new WebViewClient() {


                @Override
                public void onPageFinished(WebView view, String url) {

                    super.onPageFinished(view, url);

                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {

                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                               SslError error) {
                    // Cancelling the handler stops the load instead of going on past the
                    // certificate error.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the URL here and returning true keeps every link navigation inside
                    // this WebView instead of handing it to another app.
                    view.loadUrl(url);
                    // The back container is shown only while the WebView reports history, so the
                    // back tap above always has a page to return to.
                    if (WebDialog.this.webView.canGoBack()) {
                        webContainer.setVisibility(View.VISIBLE);
                    } else {
                        webContainer.setVisibility(View.GONE);

                    }
                    return true;
                }
            });


            // The load uses the field rather than the parameter; when called from the constructor,
            // both refer to the same view.
            this.webView.loadUrl(ParamEncoder.getPrivacyPolicyUrl());

        } catch (Exception e) {
            // Any failure during setup is printed and swallowed, so the dialog is still created
            // even if the page does not load.
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Commit runs in this order: the subclass hook, then the external callback, then dismiss,
        // but only if the dialog is still showing, since an earlier step may already have closed
        // it.
        if (ViewIds.xm_dialog_commit == v.getId()) {

            onCommit();
            if (listener != null) {
                listener.commit();
            }
            if (this.isShowing()) {
                this.dismiss();
            }
        } else if (ViewIds.xm_dialog_cancel == v.getId() || ViewIds.dia_close == v.getId()) {
            // cancel() also notifies any OnCancelListener set in the constructor and dismisses the
            // dialog; the DialogCallback is told separately below.
            this.cancel();
            if (listener != null) {
                listener.cancel();
            }
        } else if (v.getId() == ViewIds.xm_dialog_title) {
            onTitleClick();
        }
    }

    /**
     * Lets the owner react to the two buttons: commit is called after onCommit, and cancel is
     * called after the dialog has been cancelled.
     */
    public interface DialogCallback {


        void commit();


        void cancel();


    }
}
