/*
 * Drives login, registration and account requests. Each input method checks its arguments, reports
 * problems through showError and sends its request through HttpDispatcher. Password login,
 * registration, account check and reset-code requests all report to onResult, which treats any
 * success as a login response, stores the user and points, and notifies the LoginView. Phone-code
 * login and point fetching use their own callbacks. The view is optional and set through setView;
 * while it is null, messages and success notices are dropped.
 */
package app.core;

import android.text.TextUtils;
import android.widget.EditText;

import com.prinetra.commont.bean.Bean_User;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.bean.UserBeans;

import app.context.AppContext;
import h.t.data.ErrorCodes;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.model.SearchIndex;
import app.reader.res.StringRes;
import app.request.AccountCheckRequest;
import app.request.LoginRequest;
import app.request.PasswordLoginRequest;
import app.request.PhoneRegisterRequest;
import app.request.SendResetCodeRequest;
import app.request.UserInfoRequest;
import app.settings.UserSettings;
import app.util.JsonUtil;

import de.greenrobot.event.EventBus;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class LoginPresenter implements NetCallback {

    public EditText usernameInput;
    public EditText passwordInput;

    public LoginView view;

    public LoginPresenter() {

    }

    /**
     * Both fields must be non-null. The username is filled with the name saved by a previous
     * loginWithPassword call.
     */
    public LoginPresenter(EditText usernameInput, EditText passwordInput) {
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.usernameInput.setText(UserSettings.getInstance().getUserName());
    }

    public interface LoginView {
        void showMessage(String message);

        void onLoginSucceeded();
    }

    /**
     * Checks the phone number first and then the code; the first empty one is reported and no
     * request is sent. The inner callback only reports the outcome, unlike onResult, which also
     * stores the user data.
     */
    public void loginWithPhoneCode(String phoneNum, String verifyCode) {
        if (TextUtils.isEmpty(phoneNum)) {
            showError(AppContext.getContext().getString(StringRes.login_phone_num_empty));
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            showError(AppContext.getContext().getString(StringRes.login_phone_code_empty));
            return;
        }

        HttpDispatcher.executeRequest(new LoginRequest(new NetCallback() {
            @Override
            public void onResult(Wf_BaseBean response) {
                if (response.isSucess()) {
                    onLoginSucceeded();
                } else {
                    showError(response.getMessage());
                }
            }
        }, phoneNum, verifyCode));
    }

    public void fetchUserPoints() {
        final UserSettings settings = UserSettings.getInstance();
        final EventBus bus = EventBus.getDefault();
        // Sends a request only when logged in. A ListBean.UserPayUserpoint response stores the
        // points as a string and posts a SearchIndex event. Other response types are ignored, and
        // an exception while reading the result is swallowed, which skips the event.
        if (settings.isLogged()) {
            HttpDispatcher.executeRequest(new UserInfoRequest(new NetCallback() {
                @Override
                public void onResult(Wf_BaseBean response) {
                    if (response instanceof ListBean.UserPayUserpoint) {
                        ListBean.UserPayUserpoint result = (ListBean.UserPayUserpoint) response;
                        try {
                            settings.setUserPoint(result.getResult().getUserpoint() + "");
                            bus.post(new SearchIndex());
                        } catch (Exception ex) {
                        }
                    }
                }
            }, settings.getUser().getOpenid(), settings.getUser().getToken()));
        }
    }

    public boolean isPhoneNumber(String num) {
        if (TextUtils.isEmpty(num)) {
            return false;
        }
        return num.matches("");
    }

    public void loginWithPassword() {
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(username)) {
            showError("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showError("密码不能为空");
            return;
        }
        // The name is saved before the request, so it fills the username field next time even if
        // this login fails.
        UserSettings.getInstance().setUserName(username);
        HttpDispatcher.executeRequest(new PasswordLoginRequest(username, password, this));
    }

    public void checkAccountExists(String accountName) {
        HttpDispatcher.executeRequest(new AccountCheckRequest(accountName, this));
    }

    public void registerWithPhone(String phoneNum, String code) {
        // Checks run in order: empty number, format through isPhoneNumber, then empty code. Each
        // check stops at its first failure.
        if (TextUtils.isEmpty(phoneNum)) {
            showError("手机号不能为空");
            return;
        }
        if (!isPhoneNumber(phoneNum)) {
            showError("请输入正确的手机号！");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showError("验证码不能为空");
            return;
        }

        HttpDispatcher.executeRequest(new PhoneRegisterRequest(phoneNum, code, this));
    }

    public void sendResetCode(String number) {
        // A null or empty number is ignored without a message, unlike the other methods, which
        // report through showError.
        if (number != null && !number.isEmpty()) {
            HttpDispatcher.executeRequest(new SendResetCodeRequest(number, this));
        }
    }

    public void showError(String message) {
        if (view != null) {
            view.showMessage(message);
        }
    }

    public void onLoginSucceeded() {
        if (view != null) {
            view.onLoginSucceeded();
        }
    }

    public void setView(LoginView view) {
        this.view = view;
    }

    @Override
    public void onResult(Wf_BaseBean response) {
        if (response.isSucess()) {
            // A success is cast to a login response whose result string holds the user JSON.
            // Points are taken from it when present, or else fetched by a separate request.
            // login(json) runs in either case, even when parsing returned null.
            UserBeans.User_LoginRes res = (UserBeans.User_LoginRes) response;
            if (res.getResult() != null) {
                String json = res.getResult();
                Bean_User u = JsonUtil.parseObject(json, Bean_User.class);
                if (u != null) {
                    if (!TextUtils.isEmpty(u.getUserpoint())) {
                        UserSettings.getInstance().setUserPoint(u.getUserpoint());
                    } else {
                        fetchUserPoints();
                    }
                }
                UserSettings.getInstance().login(json);
                onLoginSucceeded();
            } else {
                showError("");
            }
        } else {
            // On failure, a message stored in ErrorCodes for the response code is used first, then
            // the server's message, and an empty string when both are missing.
            String str = ErrorCodes.errorMessages.get(response.getWf_code());
            if (str == null) {
                str = response.getMessage() != null ? response.getMessage() : "";
            }
            showError(str);
        }
    }
}
