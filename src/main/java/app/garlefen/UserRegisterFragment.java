/*
 * Runs a new-user registration screen that also offers QQ, WeChat, Sina and device-id guest login.
 * initViews binds the four inputs, registers this fragment as the text watcher of each, and builds
 * a RegisterPresenter over those inputs, a LoginPresenter with this fragment as its view, and a
 * SocialLoginManager with this fragment as its AuthCallback. onClick requires the agreement
 * checkbox to be ticked before any action starts. Success callbacks finish the activity, call
 * ShelfStore.migrateToUser, show a toast and hide the loading view; error callbacks show the
 * message and hide the loading view.
 */
package app.garlefen;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import app.request.ParamEncoder;
import app.reader.http.base.LoginRequest2;
import app.request.QqLoginRequest;
import app.request.SinaLoginRequest;
import app.request.WeixinLoginRequest;
import app.base.BaseFragment;
import app.core.LoginPresenter;
import app.core.RegisterPresenter;
import app.navigation.ActivityLauncher;
import app.permission.PermissionAction;
import app.permission.PermissionRequester;
import app.reader.res.ColorRes;
import app.reader.res.DrawableRes;
import app.reader.res.ResourceIds2;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;
import app.book.store.ShelfStore;
import app.settings.UserSettings;
import app.share.login.AuthAccount;
import app.share.login.AuthCallback;
import app.share.login.QqAccount;
import app.share.login.SinaAccount;
import app.share.login.SocialLoginManager;
import app.share.login.WeChatAccount;
import app.ui.dialog.PermissionPopup;
import frame.ui.core.util.DeviceUtil;
import app.util.ToastUtil;
import app.http2.HttpDispatcher;

public class UserRegisterFragment extends BaseFragment implements RegisterPresenter.RegisterCallback, LoginPresenter.LoginView, AuthCallback, TextWatcher {

    /**
     * Holds the four input fields given at construction and reports back through
     * setCallback(this).
     */
    public RegisterPresenter registerForm;
    public LoginPresenter loginPresenter;
    public EditText usernameInput;
    public EditText nicknameInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public Button commitButton;
    public CheckBox agreementCheckBox;
    public TextView ruleText;
    public View line1,line2,line3,line4;
    /**
     * Social logins started here report back through onAuthSuccess or onAuthUnavailable.
     */
    public SocialLoginManager thirdPartyLogin;

    @Override
     public int getLayoutId() {
        return ResourceIds2.tr_fm_usereg;
    }

    /**
     * Requests READ_PHONE_STATE. When it is granted and an IMEI is available, the fragment shows
     * loading and asks loginPresenter whether an account exists for that IMEI.
     */
    public void requestPhoneStatePermission() {
        PermissionRequester.with(getActivity())
                .permission(Manifest.permission.READ_PHONE_STATE)
                .onGranted(new PermissionAction() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // The permission result can arrive after the fragment has left its
                        // activity; returning early keeps the code from using a detached fragment.
                        if (getActivity() == null) {
                            return;
                        }
                        // An empty IMEI stops the login with a toast, before any loading view is
                        // shown.
                        if (TextUtils.isEmpty(DeviceUtil.getImei())) {
                            ToastUtil.showImageToast(false, "对不起，获取不到您的设备号");
                            return;
                        }
                        showLoading("正在登录");
                        loginPresenter.checkAccountExists(DeviceUtil.getImei());
                    }
                })
                .onDenied(new PermissionAction() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (getActivity() == null) {
                            return;
                        }
                        // The settings dialog appears only for a permanent denial; after an
                        // ordinary denial nothing happens and the user can tap the button again.
                        if (PermissionRequester.isPermanentlyDenied(getContext(), permissions)) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setIcon(DrawableRes.ic_launcher);
                            builder.setTitle(StringRes.app_name);
                            builder.setMessage("使用游客登录，我们需要获取以下权限：\n\n读取手机信息权限");
                            builder.setPositiveButton("授予权限", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                                    intent.setData(uri);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the system settings
                                    // screen out of the back stack and the recents list. Request
                                    // code 400 tags the result.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    startActivityForResult(intent, 400);
                                }
                            });
                            // The negative button only closes the dialog, which an AlertDialog
                            // does on any button press.
                            builder.setNegativeButton("不登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.show();
                        }
                    }
                }).start();
    }


    public void loginByImei() {
        // On API 29 and later the permission flow is skipped and the account lookup uses
        // DeviceUtil.getDeviceId() in place of the IMEI.
        if (Build.VERSION.SDK_INT > 28) {
            showLoading("正在登录");
            loginPresenter.checkAccountExists(DeviceUtil.getDeviceId());
        } else if (!UserSettings.getInstance().isPhonePermission()) {
            PermissionPopup permissionPopup = new PermissionPopup(getActivity(), new PermissionPopup.PermissionListener() {
                @Override
                public void onClose(View v) {
                    UserSettings.getInstance().setPhonePermission(true);

                    requestPhoneStatePermission();
                }

                @Override
                public void onDismiss(View v) {

                }
            });

            permissionPopup.setTitleAndDesc(
                    "开启电话权限",
                    "游客登录需要获取您的手机设备信息，我们需要请求获取电话权限");
            permissionPopup.show();

        } else {
            requestPhoneStatePermission();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onSuccess() {
        if (getActivity() != null) {
            getActivity().finish();
            ShelfStore.migrateToUser();
            ToastUtil.showImageToast(true, "注册成功");
            hideLoading();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onAuthSuccess(AuthAccount.LoginType type, AuthAccount account) {
        LoginRequest2 request = null;
        if (type == AuthAccount.LoginType.QQ_TYPE) {
            showLoading("正在登录");
            QqAccount info = (QqAccount) account;
            request = new QqLoginRequest(info.getNickname(), info.getOpenId(), loginPresenter);
        } else if (type == AuthAccount.LoginType.WEIXIN_TYPE) {
            showLoading("正在登录");
            WeChatAccount info = (WeChatAccount) account;
            request = new WeixinLoginRequest(info.getNickname(), info.getOpenId(), info.getUnionId(), loginPresenter);
        } else if (type == AuthAccount.LoginType.SINA_TYPE) {
            showLoading("正在登录");
            SinaAccount info = (SinaAccount) account;
            request = new SinaLoginRequest(info.getNickname(), info.getUid(), loginPresenter);
        }

        if (request != null) {
            HttpDispatcher.executeRequest(request);
        }

    }

    @Override
    public void onLoginSucceeded() {
        if (getActivity() != null) {
            getActivity().finish();
            ShelfStore.migrateToUser();
            ToastUtil.showImageToast(true, "登录成功");
            hideLoading();
        }
    }

    @Override
    public void showMessage(String errorMessage) {
        ToastUtil.showImageToast(false, errorMessage);
        hideLoading();
    }

    @Override
    public void onAuthUnavailable(AuthAccount.LoginType type) {
        ToastUtil.showImageToast(false, "登录失败");
    }

    @Override
    public void onError(String errorMessage) {
        ToastUtil.showImageToast(false, errorMessage);
        hideLoading();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The soft keyboard is hidden for every click, including clicks that do not match any
        // branch below.
        hideKeyboard(usernameInput);
        hideKeyboard(nicknameInput);
        hideKeyboard(passwordInput);
        hideKeyboard(confirmPasswordInput);

        if (ViewIds.nomal_commit == view.getId()) {
            // Each action checks the same agreement checkbox separately. Without the tick, only a
            // toast is shown and no request or authorization starts.
            if (!agreementCheckBox.isChecked()) {
                ToastUtil.showImageToast(false, "请先阅读并同意下方条款");
                return;
            }
            showLoading("正在注册");
            // The presenter reads the four inputs it was built with, and the outcome comes back
            // through onSuccess or onError.
            registerForm.register();
        } else if (ViewIds.nomal_login_weixin == view.getId()) {
            if (!agreementCheckBox.isChecked()) {
                ToastUtil.showImageToast(false, "请先阅读并同意下方条款");
                return;
            }
            thirdPartyLogin.loginWeixin();
        } else if (ViewIds.nomal_login_qq == view.getId()) {
            if (!agreementCheckBox.isChecked()) {
                ToastUtil.showImageToast(false, "请先阅读并同意下方条款");
                return;
            }
            thirdPartyLogin.loginQq();
        } else if (ViewIds.nomal_login_sina == view.getId()) {
            if (!agreementCheckBox.isChecked()) {
                ToastUtil.showImageToast(false, "请先阅读并同意下方条款");
                return;
            }
            thirdPartyLogin.loginSina();
        } else if (ViewIds.nomal_login_imei == view.getId()) {
            if (!agreementCheckBox.isChecked()) {
                ToastUtil.showImageToast(false, "请先阅读并同意下方条款");
                return;
            }
            loginByImei();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If a login finished while this screen was in the background, the screen closes itself as
        // soon as it resumes.
        if (UserSettings.getInstance().isLogged())
            getActivity().finish();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // One watcher is attached to all four inputs, so any edit re-checks every field. Each
        // underline takes the theme color when its field is non-empty and grey 0xffcecece when it
        // is empty.
        if (usernameInput.getText().toString().length() != 0) {
            line1.setBackgroundColor(getResources().getColor(ColorRes.main_top_navi_bg_color));
        } else {
            line1.setBackgroundColor(0xffcecece);
        }

        if (nicknameInput.getText().toString().length() != 0) {
            line2.setBackgroundColor(getResources().getColor(ColorRes.main_top_navi_bg_color));
        } else {
            line2.setBackgroundColor(0xffcecece);
        }

        if (passwordInput.getText().toString().length() != 0) {
            line3.setBackgroundColor(getResources().getColor(ColorRes.main_top_navi_bg_color));
        } else {
            line3.setBackgroundColor(0xffcecece);
        }

        if (confirmPasswordInput.getText().toString().length() != 0) {
            line4.setBackgroundColor(getResources().getColor(ColorRes.main_top_navi_bg_color));
        } else {
            line4.setBackgroundColor(0xffcecece);
        }
        // Registering is enabled only when all four fields are non-empty. Input is not trimmed, so
        // a field holding only spaces still counts as filled.
        if (usernameInput.getText().toString().length() != 0 && nicknameInput.getText().toString().length() != 0
                && passwordInput.getText().toString().length() != 0
                && confirmPasswordInput.getText().toString().length() != 0) {
            commitButton.setEnabled(true);
        } else {
            commitButton.setEnabled(false);
        }

    }

    @Override
    public void readArguments(Intent intent) {
        super.readArguments(intent);
        intent.getBooleanExtra("key_from_login", false);
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle("新用户注册");
        agreementCheckBox = (CheckBox) findView(ViewIds.login_checkbox);
        ruleText = (TextView) findView(ViewIds.login_rule);
        usernameInput = (EditText) findView(ViewIds.nomal_reg_username);
        nicknameInput = (EditText) findView(ViewIds.nomal_reg_nickname);
        passwordInput = (EditText) findView(ViewIds.nomal_reg_password_01);
        confirmPasswordInput = (EditText) findView(ViewIds.nomal_reg_password_02);
        line1 = findView(ViewIds.line1);
        line2 = findView(ViewIds.line2);
        line3 = findView(ViewIds.line3);
        line4 = findView(ViewIds.line4);
        commitButton = (Button) findView(ViewIds.nomal_commit);

        nicknameInput.addTextChangedListener(this);
        passwordInput.addTextChangedListener(this);
        usernameInput.addTextChangedListener(this);
        confirmPasswordInput.addTextChangedListener(this);


        // The presenter is built after the views are found, because it keeps references to these
        // four input fields.
        registerForm = new RegisterPresenter(usernameInput, nicknameInput, passwordInput, confirmPasswordInput);
        setClickListener(ViewIds.nomal_commit);

        loginPresenter = new LoginPresenter();
        loginPresenter.setView(this);

        setClickListener(ViewIds.nomal_login_qq);
        setClickListener(ViewIds.nomal_login_weixin);
        setClickListener(ViewIds.nomal_login_sina);
        setClickListener(ViewIds.nomal_login_imei);

        registerForm.setCallback(this);
        thirdPartyLogin = new SocialLoginManager(getActivity(), this);

        final SpannableStringBuilder text = new SpannableStringBuilder();
        // The span offsets below depend on this exact text: index 6 to 12 (exclusive) covers the
        // six characters of the first bracketed title, and index 13 to 19 covers the second.
        // Changing the text means changing those offsets.
        text.append("已阅读并同意《服务协议》和《隐私政策》");
        // Each clickable span opens its document URL in the in-app web screen, titled with the
        // matching string resource.
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityLauncher.openNomalUrl(getActivity(), ParamEncoder.getServiceAgreementUrl(), getString(StringRes.login_explain7));
                ruleText.setText(text);
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityLauncher.openNomalUrl(getActivity(), ParamEncoder.getPrivacyPolicyUrl(), getString(StringRes.login_explain8));
                ruleText.setText(text);
            }
        };
        text.setSpan(span1, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(span2, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#000000"));

        // Both linked titles are also drawn in black.
        text.setSpan(colorSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(colorSpan2, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpans, so
        // the links would not respond.
        ruleText.setMovementMethod(LinkMovementMethod.getInstance());
        ruleText.setText(text);

        if (Build.VERSION.SDK_INT > 28) {
            // The device-id login button is hidden on API 29 and later, the same levels where
            // loginByImei skips the permission flow.
            findView(ViewIds.nomal_login_imei).setVisibility(View.GONE);
        }
    }
}
