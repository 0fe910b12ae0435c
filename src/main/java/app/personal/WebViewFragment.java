/*
 * Shows a web page whose URL comes from the intent, with an optional title taken from the
 * "key_nomal_rule" extra. loadContent either loads the URL directly or, when its query has
 * reqmethod=post, posts a signed body to the part before '?'. getUrlParam sets baseUrl as a side
 * effect, so it must run on the URL before postUrl is called. Clicked links are intercepted: fixed
 * pay and renewal links open native pages depending on login, book links open the book detail
 * screen, other http(s) links load in place, and other schemes go to an external app. When
 * offline, or logged out on a post page, an empty view replaces the WebView, and tapping it
 * retries or asks the user to log in.
 */
package app.personal;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinetra.main.WL_NomalActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.dialog.ConfirmDialog;
import app.plugin.PlugHelper;
import app.plugin.PlugRegistry;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.navigation.ActivityLauncher;
import app.context.AppContext;
import app.base.BaseFragment;
import app.util.CellCallback;
import app.util.NetworkHelper;
import app.util.ToastUtil;
import app.util.TransitionUtil;

public class WebViewFragment extends BaseFragment
        implements View.OnClickListener {

    /**
     * Both are overwritten in readArguments from the intent extras "key_nomal_urls" and
     * "key_nomal_rule".
     */
    public String url = "";
    public String rule = "";
    public ConfirmDialog loginDialog;

    @Override
    public int getLayoutId() {
        return ResourceIds2.webview;
    }

    public ProgressBar progressBar;

    public View emptyView;
    public TextView emptyText;

    public WebView webView;

    @Override
    public void readArguments(Intent intent) {
        super.readArguments(intent);
        url = intent.getStringExtra("key_nomal_urls");
        rule = intent.getStringExtra("key_nomal_rule");
    }

    @Override
    public void initViews() {
        super.initViews();

        try {
            // The cast fails when the host is some other activity type. That exception is
            // swallowed, so only the title step is skipped.
            WL_NomalActivity activity = (WL_NomalActivity) getActivity();
            if (!TextUtils.isEmpty(rule)) {
                activity.setTitle(rule);
            }
        } catch (Exception e) {
        }

        emptyView = findView(ViewIds.zz_quanzi_noresult);
        emptyText = (TextView) findView(ViewIds.zz_quanzi_noresult_txt);
        emptyView.setOnClickListener(this);

        // Login prompt: confirming opens page 3, while cancelling finishes the host activity with
        // the exit transition.
        loginDialog = new ConfirmDialog(getActivity()) {
            @Override
            public void onCommit() {
                openPage(3);
            }

            @Override
            public void cancel() {
                super.cancel();
                WebViewFragment.this.getActivity().finish();
                TransitionUtil.applyExitTransition(WebViewFragment.this.getActivity());
            }
        };

        loginDialog.setTitleText("您还没有登录，去登录");

        progressBar = (ProgressBar) findView(ViewIds.pb);
        // The chrome client reports progress from 0 to 100, so the bar's max is set to match.
        progressBar.setMax(100);
        webView = (WebView) findView(ViewIds.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("http://m.novelhub.example/zidongxufei")) {
                        // getQueryParam returns an empty string when the query or key is missing,
                        // so the equals calls below never receive null.
                        String str = getQueryParam(WebViewFragment.this, url, "sitetype");
                        if (str.equals("201")) {
                            if (UserSettings.getInstance().isLogged()) {
                                openPage(32);
                            } else {
                                openPage(3);
                            }
                        }
                        return true;
                    } else if (url.contains("http://m.novelhub.example/pay")) {
                        String str = getQueryParam(WebViewFragment.this, url, "sitetype");
                        // On the pay link, sitetype 102 opens the VIP screen with the expense
                        // parameter, or page 3 when logged out. Sitetype 201 repeats the first
                        // link's handling.
                        if (str.equals("102")) {
                            String expense = getQueryParam(WebViewFragment.this, url, "expense");
                            getQueryParam(WebViewFragment.this, url, "month");
                            if (UserSettings.getInstance().isLogged()) {
                                ActivityLauncher.openVip(getActivity(), expense);
                            } else {
                                openPage(3);
                            }
                        } else if (str.equals("201")) {
                            if (UserSettings.getInstance().isLogged()) {
                                openPage(32);
                            } else {
                                openPage(3);
                            }
                        }
                        return true;
                    }else if(url.contains("http://m." + PlugHelper.getCurrentHostAddress() + "/action")){
                         AppContext.launchApp(getActivity(), "com.fenbaner.app");
                        return true;
                    }else if (url.contains("http://wx." + PlugHelper.getCurrentHostAddress() + "/book/")
                            || url.contains("http://m." +  PlugHelper.getCurrentHostAddress() + "/book/")) {
                        /**
                         * 用正则表达式提取数字
                         */
                        Pattern pattern = Pattern.compile("[^0-9]");
                        // Example: for ".../book/12345.html?from=2", the substring from "/book/"
                        // is cut at '?' or '#' to give "/book/12345.html". Stripping every
                        // non-digit then gives "12345". Digits anywhere else in that path segment
                        // would be joined into the id as well.
                        String bookPath = url.substring(url.indexOf("/book/")).split("[?#]")[0];
                        Matcher matcher = pattern.matcher(bookPath);
                        String bookId = matcher.replaceAll("").trim();
                        ActivityLauncher.openBookDetail(getActivity(), 1, bookId, null);
                        return true;
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        // Plain web links return false, so the WebView loads them in place.
                        return false;
                    } else {
                        // Any other scheme is handed out through ACTION_VIEW with the BROWSABLE
                        // category, and setComponent(null) clears any explicit target. If no app
                        // can take the link, the exception is swallowed and the link is still
                        // consumed.
                        Intent intent;
                        try {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                        return true;
                    }
                }
                return false;

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once loading reaches 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        loadContent();
    }

    /***
     * 拼装请求Post Body的md5 sign
     */
    public String buildSignature() {
        // Only a logged-in user gets a signature; otherwise the result is null. The signed string
        // joins openid, the host token and a fixed version tag, then a fixed prefix and the user
        // token are added around it, and the MD5 of that whole string is returned. loadContent and
        // onClick call this only after checking login.
        if (UserSettings.getInstance().isLogged()) {
            String sign = "openid" + UserSettings.getInstance().getUser().getOpenid() + "" + "sitetype"
                    + PlugRegistry.getUriHost().getToken() + "" + "v150310";

            String account = "androidtimer" + sign + UserSettings.getInstance().getUser().getToken();

            return CellCallback.md5(account);
        }
        return null;
    }
    /**
     * Static wrapper the WebViewClient uses to reach getUrlParam.
     */
    public static String getQueryParam(WebViewFragment f,String url,String paramerKey){
        return f.getUrlParam(url,paramerKey);
    }
    /**
     * Returns the first '&'-separated pair that contains the key anywhere, with "key=" removed. It
     * returns "" when there is no '?' or no pair matches. Whenever a '?' exists, baseUrl becomes
     * the part before it. Example: "a/b?x=1&reqmethod=post" with key "reqmethod" sets baseUrl to
     * "a/b" and returns "post".
     */
    public final String getUrlParam(String url , String paramerKey){
        String result = "";
        if(url.contains("?")){
            int index = url.indexOf("?");
            baseUrl = url.substring(0, index);
            String c = url.substring(index+1);
            String[] cs = c.split("&");
            for(String childUrl : cs){
                if(childUrl.contains(paramerKey)){
                    return childUrl.replace(paramerKey +"=","");
                }
            }
        }
        return result;
    }
    /**
     * postBody and baseUrl are shared by loadContent and the empty-view retry in onClick.
     */
    public String postBody;
    public String baseUrl = "";
    /***
     * 加载内容
     */
    public final void loadContent(){
        if (NetworkHelper.getInstance(getContext()).isNetworkAvailable()) {
            emptyView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (url.isEmpty()) {
                getActivity().finish();
            }
            //如果是post方式的请求，则向?前面的地址提交参数
            String  msg = getUrlParam(url,"reqmethod");
            // Any value other than "post", including the empty result for a URL with no query,
            // means a plain load of the full URL.
            if(!msg.equals("post")){
                webView.loadUrl(url);
            }else {
                if (UserSettings.getInstance().isLogged()) {
                    // The body carries openid, sign, v and the sitetype token. It is posted to
                    // baseUrl, which the getUrlParam call just above has set to the URL without
                    // its query.
                    postBody = "openid=" + UserSettings.getInstance().getUser().getOpenid() + "&sign=" + buildSignature() +
                            "&v=150310&sitetype="+ PlugRegistry.getUriHost().getToken();
                    webView.postUrl(baseUrl, postBody.getBytes());
                } else {
                    webView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyText.setText("需要登录才能浏览哦！");
                }
            }
        } else {
            // Offline: the WebView is hidden and the empty view shows a network message; tapping
            // it runs the retry in onClick.
            webView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText("网络异常，请检查网络……");
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        // Tapping the empty view retries the load. Offline, it only shows a toast. A logged-out
        // user gets the login dialog instead, whatever the request method; the isShowing check
        // avoids showing it twice, and errors from show are swallowed. A logged-in user gets the
        // same GET or POST choice as loadContent.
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
                    emptyView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    if (url.isEmpty()) {
                        getActivity().finish();
                    }
                    String msg = getUrlParam(url,"reqmethod");
                    if(msg.equals("post")){
                        postBody = "openid=" + UserSettings.getInstance().getUser().getOpenid() + "&sign=" + buildSignature() +
                                "&v=150310&sitetype="+ PlugRegistry.getUriHost().getToken();
                        webView.postUrl(baseUrl, postBody.getBytes());
                    }else {
                        webView.loadUrl(url);
                    }

                }
            } else {
                ToastUtil.showImageToast(false, "加载失败，请重试！");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the WebView is torn down, the host activity is finished too, so leaving this
        // fragment closes its whole screen.
        webView.removeAllViews();
        webView.destroy();
        getActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * These static helpers all forward straight to openPage with the given page number.
     */
    public static void dialogLoginCallback(WebViewFragment fragment, int params) {
        fragment.openPage(params);
    }

    public static void autoRenewCallback(WebViewFragment fragment, int params) {
        fragment.openPage(params);
    }

    public static void autoRenewLoginCallback(WebViewFragment fragment, int params) {
        fragment.openPage(params);
    }

    public static void payLoginCallback(WebViewFragment fragment, int params) {
        fragment.openPage(params);
    }

    public static void payVipCallback(WebViewFragment fragment, int params) {
        fragment.openPage(params);
    }

    public static void payVipLoginCallback(WebViewFragment fragment, int params) {
        fragment.openPage(params);
    }
}
