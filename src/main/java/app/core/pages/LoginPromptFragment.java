/*
 * Drives every way of signing in from one screen. The register and forgot-password clicks open
 * those pages at once, while every other button first needs the agreement box ticked. Password and
 * guest logins go through LoginPresenter. QQ, WeChat and Sina go through SocialLoginManager, whose
 * onAuthSuccess builds the matching request with LoginPresenter as its callback. All paths
 * therefore end with LoginPresenter calling showMessage or onLoginSucceeded. The jump fields read
 * in readArguments decide where onLoginSucceeded sends the user before the activity finishes.
 */
package app.core.pages;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.List;

import app.base.BaseFragment;
import app.book.store.ShelfStore;
import app.core.LoginPresenter;
import app.http2.HttpDispatcher;
import app.navigation.ActivityLauncher;
import app.reader.http.base.LoginRequest2;
import app.reader.res.ResourceIds2;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;
import app.request.ParamEncoder;
import app.request.QqLoginRequest;
import app.request.SinaLoginRequest;
import app.request.WeixinLoginRequest;
import app.settings.UserSettings;
import app.share.login.AuthAccount;
import app.share.login.AuthCallback;
import app.share.login.QqAccount;
import app.share.login.SinaAccount;
import app.share.login.SocialLoginManager;
import app.share.login.WeChatAccount;
import app.util.ToastUtil;
import frame.ui.core.util.DeviceUtil;

/**
 * Login page (page 3): account and password through LoginPresenter, links to register (page 4) and
 * forgot password (page 25), and the QQ, WeChat, Sina and guest logins of the other account pages.
 * Callers that send key_jumptype are taken on to that target once the login succeeds.
 */
public class LoginPromptFragment extends BaseFragment implements LoginPresenter.LoginView, AuthCallback {

    public LoginPresenter loginPresenter;
    public EditText usernameInput;
    public EditText passwordInput;
    public CheckBox agreementCheckBox;
    public SocialLoginManager thirdPartyLogin;
    /**
     * 0 when no key_jumptype is sent; that value matches no branch, so onLoginSucceeded just
     * finishes.
     */
    public int jumpType;
    public String jumpUrl;
    public String jumpTitle;

    @Override
    public int getLayoutId() {
        return ResourceIds2.tr_fm_userlogin;
    }

    @Override
    public void readArguments(Intent intent) {
        super.readArguments(intent);
        jumpType = intent.getIntExtra("key_jumptype", 0);
        jumpUrl = intent.getStringExtra("key_h5_url");
        jumpTitle = intent.getStringExtra("key_jump_title");
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle("登录");
        usernameInput = findView(ViewIds.nomal_login_username);
        passwordInput = findView(ViewIds.nomal_login_password);
        agreementCheckBox = findView(ViewIds.login_checkbox);
        // The presenter is handed both input fields. setView makes this fragment its LoginView, so
        // results come back to showMessage and onLoginSucceeded.
        loginPresenter = new LoginPresenter(usernameInput, passwordInput);
        loginPresenter.setView(this);
        thirdPartyLogin = new SocialLoginManager(getActivity(), this);
        setClickListener(ViewIds.nomal_login);
        setClickListener(ViewIds.nomal_to_regpage);
        setClickListener(ViewIds.nomal_login_forget_pass);
        setClickListener(ViewIds.nomal_login_qq);
        setClickListener(ViewIds.nomal_login_weixin);
        setClickListener(ViewIds.nomal_login_sina);
        setClickListener(ViewIds.nomal_login_imei);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The keyboard is hidden for every click, before any branch can return.
        hideKeyboard(usernameInput);
        hideKeyboard(passwordInput);
        if (ViewIds.nomal_to_regpage == view.getId()) {
            openPage(4);
            return;
        }
        if (ViewIds.nomal_login_forget_pass == view.getId()) {
            openPage(25);
            return;
        }
        // The agreement check comes after the register and forgot-password branches. Those two
        // links work unticked, while every login button is blocked.
        if (!agreementCheckBox.isChecked()) {
            ToastUtil.showImageToast(false, "请先阅读并同意下方条款");
            return;
        }
        if (ViewIds.nomal_login == view.getId()) {
            // Loading is shown here for the password login only. For the social buttons, loading
            // starts in onAuthSuccess once an account is handed back.
            showLoading("正在登录");
            loginPresenter.loginWithPassword();
        } else if (ViewIds.nomal_login_weixin == view.getId()) {
            thirdPartyLogin.loginWeixin();
        } else if (ViewIds.nomal_login_qq == view.getId()) {
            thirdPartyLogin.loginQq();
        } else if (ViewIds.nomal_login_sina == view.getId()) {
            thirdPartyLogin.loginSina();
        } else if (ViewIds.nomal_login_imei == view.getId()) {
            loginAsGuest();
        }
    }

    /** The device id needs no permission above API 28; below it the IMEI needs READ_PHONE_STATE. */
    public void loginAsGuest() {
        // For example, on API 29 this branch runs and the permission request below is never
        // reached.
        if (Build.VERSION.SDK_INT > 28) {
            showLoading("正在登录");
            loginPresenter.checkAccountExists(DeviceUtil.getDeviceId());
            return;
        }
        h.w.a.b.e(getActivity())
                .b(Manifest.permission.READ_PHONE_STATE)
                .c(new h.w.a.a() {
                    @Override
                    public void a(List<String> list) {
                        // The callback can arrive after the page has gone, so a missing activity
                        // ends it silently.
                        if (getActivity() == null) {
                            return;
                        }
                        // An empty IMEI stops the login with a message, instead of checking an
                        // empty account id.
                        if (TextUtils.isEmpty(DeviceUtil.getImei())) {
                            ToastUtil.showImageToast(false, "对不起，获取不到您的设备号");
                            return;
                        }
                        showLoading("正在登录");
                        loginPresenter.checkAccountExists(DeviceUtil.getImei());
                    }
                })
                .start();
    }

    @Override
    public void onAuthSuccess(AuthAccount.LoginType type, AuthAccount account) {
        // Each login type is cast to its own account class and mapped to its request. Any other
        // type returns before loading is shown, so no spinner is left running.
        LoginRequest2 request;
        if (type == AuthAccount.LoginType.QQ_TYPE) {
            QqAccount info = (QqAccount) account;
            request = new QqLoginRequest(info.getNickname(), info.getOpenId(), loginPresenter);
        } else if (type == AuthAccount.LoginType.WEIXIN_TYPE) {
            WeChatAccount info = (WeChatAccount) account;
            request = new WeixinLoginRequest(info.getNickname(), info.getOpenId(), info.getUnionId(), loginPresenter);
        } else if (type == AuthAccount.LoginType.SINA_TYPE) {
            SinaAccount info = (SinaAccount) account;
            request = new SinaLoginRequest(info.getNickname(), info.getUid(), loginPresenter);
        } else {
            return;
        }
        showLoading("正在登录");
        // The request reports to loginPresenter, which in turn calls showMessage or
        // onLoginSucceeded here.
        HttpDispatcher.executeRequest(request);
    }

    @Override
    public void onAuthUnavailable(AuthAccount.LoginType type) {
        ToastUtil.showImageToast(false, "登录失败");
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showImageToast(false, message);
        // Hiding the loading here ends the spinner for every failed path: password, guest or
        // social.
        hideLoading();
    }

    @Override
    public void onLoginSucceeded() {
        // Guards a result that arrives after the page is detached, since the rest of the method
        // needs the activity.
        if (getActivity() == null) {
            return;
        }
        hideLoading();
        ShelfStore.migrateToUser();
        ToastUtil.showImageToast(true, "登录成功");
        // The same targets ActivityLauncher opens for a logged-in user.
        if (jumpType == 1) {
            ActivityLauncher.openRechargeTip(getActivity(), "知道啦");
        } else if (jumpType == 3) {
            ActivityLauncher.openNomalUrl(getActivity(), ParamEncoder.getSignInUrl(), getString(StringRes.me_sign_in));
        } else if (jumpType == 7) {
            ActivityLauncher.openPage(getActivity(), 32);
        } else if (jumpType == 11) {
            ActivityLauncher.openUrlPage(getActivity(), jumpUrl, jumpTitle);
        }
        // The page finishes in every case, including when jumpType matches none of 1, 3, 7 or 11.
        // Any target page is started first.
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the user is already logged in when the page resumes, for example after a login
        // finished elsewhere, the page closes without any jump.
        if (UserSettings.getInstance().isLogged())
            getActivity().finish();
    }
}
