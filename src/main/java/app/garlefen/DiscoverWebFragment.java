/*
 * Shows a web page in a WebView, loading it either with a plain GET or, for logged-in users, with
 * a signed POST, and falls back to a message view when offline or logged out. initViews sets up
 * the views, a login dialog, link interception and progress, then calls loadContent. Tapping the
 * message view retries the same load path. Visibility changes, pause and resume report page start
 * and end to MobclickAgent, and the hidden field keeps these paths from counting twice.
 */
package app.garlefen;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.base.BaseFragment;
import app.context.AppContext;
import app.plugin.PlugHelper;
import app.plugin.PlugRegistry;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.ui.dialog.ConfirmDialog;
import app.util.CellCallback;
import app.util.NetworkHelper;
import app.util.ToastUtil;
import app.util.TransitionUtil;

public class DiscoverWebFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Address without its query string. getUrlParam sets it as a side effect, so it is only
     * current after getUrlParam has run on url.
     */
    public String postUrl = "";
    /**
     * Last value passed to onHiddenChanged. onPause and onResume skip their analytics calls while
     * it is true, because onHiddenChanged already ended the page.
     */
    public boolean hidden = false;
    public View noResultView;
    public TextView noResultText;
    public WebView webView;
    public String url = "http://public.client.bookapp.example/v1708/h5/102/list/clientdefault/jingpin";
    public String postData;
    public ProgressBar progressBar;
    public ConfirmDialog loginDialog;

    /**
     * Static bridge so the anonymous login dialog can call openPage; the dialog passes tab 3.
     */
    public static void openTab(DiscoverWebFragment discoverWebFragment, int position) {
        discoverWebFragment.openPage(position);
    }

    public static void openAppMarket(String str, String str2) {
        try {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + str));
            if (!TextUtils.isEmpty(str2)) {
                intent.setPackage(str2);
            }
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is required when starting an activity
            // from the application context.
            intent.addFlags(268435456);
            AppContext.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return ResourceIds2.webviews;
    }

    /**
     * Joins openid<openid>, sitetype<token> and v150310, adds a constant prefix and the user's
     * token, and hashes the result with CellCallback.md5. Returns null when nobody is logged in;
     * both callers check login first. The v150310 part must stay in step with the &v=150310 field
     * sent in postData.
     */
    public String buildSign() {

        if (UserSettings.getInstance().isLogged()) {
            String openId = "openid" + UserSettings.getInstance().getUser().getOpenid();
            String token = "sitetype" + PlugRegistry.getUriHost().getToken();
            String v = "v150310";
            String sign = openId + token + v;
            String str = "<SIGN_SALT>" + sign + UserSettings.getInstance().getUser().getToken();
            return CellCallback.md5(str);
        }
        return null;

    }

    /**
     * Splits url at the first '?', stores the left part in postUrl and returns the first query
     * pair containing name, with name= removed. Example: for .../list?reqmethod=post&x=1 and name
     * reqmethod, postUrl becomes .../list and the result is post. Without a '?' it returns an
     * empty string and leaves postUrl as it was.
     */
    public final String getUrlParam(String url, String name) {
        if (url.contains("?")) {
            int start_index = url.indexOf("?");
            postUrl = url.substring(0, start_index);
            url = url.substring(start_index + 1);
            String[] queries = url.split("&");

            for (String value : queries) {
                if (value.contains(name))
                    return value.replace(name + "=", "");
            }
        }
        return "";
    }

    public final void loadContent() {
        if (NetworkHelper.getInstance(getContext()).isNetworkAvailable()) {
            noResultView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (url.isEmpty()) {
                getActivity().finish();
            }
            // This call also fills postUrl, which the POST below uses, so it must come first.
            if (getUrlParam(url, "reqmethod").equals("post")) {

                if (UserSettings.getInstance().isLogged()) {
                    String time_sign = "&sign=";

                    String open_id = "openid=" + UserSettings.getInstance().getUser().getOpenid();
                    String sign = time_sign + buildSign();
                    String version = "&v=150310";
                    String siteType = "&sitetype=" + PlugRegistry.getUriHost().getToken();
                    // Example body: openid=<openid>&sign=<md5>&v=150310&sitetype=<token>. It is
                    // sent as the raw POST bytes in the platform default charset.
                    postData = open_id + sign + version + siteType;

                    webView.postUrl(postUrl, postData.getBytes());
                } else {
                    webView.setVisibility(View.GONE);
                    noResultView.setVisibility(View.VISIBLE);
                    noResultText.setText("需要登录才能浏览哦！");
                }
            } else {
                webView.loadUrl(url);
            }
        } else {
            webView.setVisibility(View.GONE);
            noResultView.setVisibility(View.VISIBLE);
            noResultText.setText("网络异常，请检查网络……");
        }
    }

    /**
     * Only the message view is handled, as the retry target for both failure messages. Offline it
     * shows a toast. When logged out it opens the login dialog unless that dialog is already
     * showing. When logged in it repeats the loadContent path, including the signed POST.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.zz_quanzi_noresult) {
            if (NetworkHelper.getInstance(getContext()).isNetworkAvailable()) {
                if (!UserSettings.getInstance().isLogged()) {
                    if (!loginDialog.isShowing()) {
                        try {
                            loginDialog.show();
                        } catch (Exception e) {

                        }
                    }
                } else {
                    noResultView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    if (url.isEmpty()) {
                        getActivity().finish();
                    }
                    if (getUrlParam(url, "reqmethod").equals("post")) {
                        String time_sign = "&sign=";

                        String open_id = "openid=" + UserSettings.getInstance().getUser().getOpenid();
                        String sign = time_sign + buildSign();
                        String version = "&v=150310";
                        String siteType = "&sitetype=" + PlugRegistry.getUriHost().getToken();
                        postData = open_id + sign + version + siteType;

                        webView.postUrl(postUrl, postData.getBytes());
                    } else {
                        webView.loadUrl(url);
                    }
                }
            } else ToastUtil.showImageToast(false, "加载失败，请重试！");


        }
    }


    /**
     * Removes the child views before destroy; webView must not be used after this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * Hiding the fragment ends the analytics page and showing it starts the page again.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (hidden) {
            MobclickAgent.onPageEnd("发现");
            return;
        }
        MobclickAgent.onPageStart("发现");
    }


    @Override
    public void onPause() {
        super.onPause();
        if (!hidden) {
            MobclickAgent.onPageEnd("发现");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            MobclickAgent.onPageStart("发现");
        }
    }

    @Override
    public void readArguments(Intent intent) {
        super.readArguments(intent);
        url = intent.getStringExtra("key_nomal_url");
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns it in pixels, or 0
     * when no such resource id exists.
     */
    @Override
    public int getStatusBarHeight() {
        int nav_result = 0;
        int navbar_id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (navbar_id > 0)
            nav_result = getResources().getDimensionPixelSize(navbar_id);
        return nav_result;
    }

    /**
     * Everything loadContent touches (noResultView, noResultText, webView) must be assigned before
     * the call at the end.
     */
    @Override
    public void initViews() {
        super.initViews();
        View status_view = findView(ViewIds.web_statusBarView);
        status_view.getLayoutParams().height = getStatusBarHeight();
        status_view.setVisibility(View.VISIBLE);

        noResultView = findView(ViewIds.zz_quanzi_noresult);
        noResultText = findView(ViewIds.zz_quanzi_noresult_txt);
        noResultView.setOnClickListener(this);

        (loginDialog = new ConfirmDialog(getActivity()) {
            @Override
            public void onCommit() {
                openTab(DiscoverWebFragment.this, 3);
            }

            @Override
            public void cancel() {
                super.cancel();
                DiscoverWebFragment.this.getActivity().finish();
                TransitionUtil.applyExitTransition(DiscoverWebFragment.this.getActivity());
            }
        }).setTitleText("您还没有登录，去登录");

        progressBar = (ProgressBar) findView(ViewIds.pb);
        progressBar.setMax(100);
        webView = (WebView) findView(ViewIds.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A wide viewport together with overview mode scales pages that declare a wider layout to
        // fit the screen width.
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小


        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String data) {
                if (!TextUtils.isEmpty(data)) {
                    String wap_url = "http://m." + PlugHelper.getCurrentHostAddress() + "/action";
                    if (data.contains(wap_url)) {
                        openAppMarket("com.fenbaner.app", "");
                        return true;
                    } else {
                        //跳转到小说详情
                        String wx_url = "http://wx." + PlugHelper.getCurrentHostAddress() + "/book/";
                        String m_url = "http://m." + PlugHelper.getCurrentHostAddress() + "/book/";
                        if (data.contains(wx_url) || data.contains(m_url)) {
                            String prefix = data.contains(wx_url) ? wx_url : m_url;
                            // Takes the first run of digits after the prefix as the book id:
                            // .../book/12345.html?a=7 gives 12345, and a path with no digits gives
                            // an empty id.
                            String rest = data.substring(data.indexOf(prefix) + prefix.length());
                            String reg = "[0-9]+";
                            Pattern p = Pattern.compile(reg);
                            Matcher m = p.matcher(rest);
                            String num = m.find() ? m.group() : "";
                            app.navigation.ActivityLauncher.openBookDetail(getActivity(), 1, num, null);
                            return true;
                        } else {
                            if (data.startsWith("http:") || data.startsWith("https:")) {
                                return false;
                            }
                            try {
                                // The browsable category and the cleared component and selector
                                // keep this an implicit VIEW intent. If startActivity throws, the
                                // exception is dropped and the method returns false.
                                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(data));
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                startActivity(intent);
                                return true;
                            } catch (Exception e) {

                            }
                        }
                    }
                }
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100, matching setMax; the bar is hidden once it reaches
                // 100.
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, progress);
            }
        });

        JsBridge jsBridge = new JsBridge();
        webView.addJavascriptInterface(jsBridge, "js");

        loadContent();
    }

    // Exposed to page scripts as "js"; declares no callable methods.
    public class JsBridge {
        public JsBridge() {

        }

    }


}
