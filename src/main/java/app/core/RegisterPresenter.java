/*
 * Registers a new account from four EditText fields. register reads the fields, stops at the first
 * failed check, and otherwise sends a RegisterRequest with this presenter as callback. onResult
 * stores the returned user JSON as the logged-in session on success, or resolves an error message.
 * All outcomes go through the RegisterCallback given to setCallback; if none was set, they are
 * silently dropped.
 */
package app.core;

import android.text.TextUtils;
import android.widget.EditText;

import com.prinetra.commont.bean.Bean_User;
import com.prinetra.commont.bean.UserBeans;

import app.http2.HttpDispatcher;
import app.settings.UserSettings;
import app.util.JsonUtil;
import h.t.data.ErrorCodes;
import app.net.request.RegisterRequest;
import app.http2.callback.NetCallback;
import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * User registration presenter
 * Handles account registration logic and validation
 */
public class RegisterPresenter implements NetCallback {

    public interface RegisterCallback {
        void onSuccess();
        void onError(String message);
    }

    /**
     * May be null; showError and onRegisterSuccess check it before use.
     */
    public RegisterCallback callback;
    public EditText usernameInput;
    public EditText nicknameInput;
    public EditText passwordInput;
    public EditText confirmInput;

    public RegisterPresenter(EditText usernameInput, EditText nicknameInput,
                              EditText passwordInput, EditText confirmInput) {
        this.usernameInput = usernameInput;
        this.nicknameInput = nicknameInput;
        this.passwordInput = passwordInput;
        this.confirmInput = confirmInput;
    }

    /**
     * Reads the fields at call time. Checks run in order: username, nickname, password, format,
     * then matching passwords. Only the first failure is reported; e.g. an empty nickname with an
     * empty password yields only the nickname message.
     */
    public void register() {
        String username = usernameInput.getText().toString();
        String nickname = nicknameInput.getText().toString();
        String password = passwordInput.getText().toString();
        String confirmPassword = confirmInput.getText().toString();

        // Validate inputs
        if (TextUtils.isEmpty(username)) {
            showError("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            showError("用户昵称不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showError("密码不能为空");
            return;
        }
        // A username that fails this pattern check is rejected with the email-format message.
        if (!username.matches("")) {
            showError("请用有效邮箱注册");
            return;
        }
        // The comparison is exact, so an empty confirmation against a non-empty password is
        // rejected.
        if (!password.equals(confirmPassword)) {
            showError("两次输入密码不一致，请重新输入");
            return;
        }

        // Send registration request
        HttpDispatcher.executeRequest(new RegisterRequest(username, nickname, password, this));
    }

    public void showError(String message) {
        if (callback != null) {
            callback.onError(message);
        }
    }

    public void onRegisterSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void setCallback(RegisterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        if (bean.isSucess()) {
            UserBeans.User_LoginRes userInfo = (UserBeans.User_LoginRes) bean;
            if (null != userInfo.getResult()) {
                String userJson = userInfo.getResult();
                Bean_User user = JsonUtil.parseObject(userJson, Bean_User.class);

                // Store user session
                UserSettings.getInstance().login(userJson);
                onRegisterSuccess();
            } else {
                // A successful reply without a result still counts as an error, with an empty
                // message.
                showError("");
            }
        } else {
            // Lookup order: a fixed message for the error code, then the server's message, then an
            // empty string.
            String errorMsg = ErrorCodes.errorMessages.get(bean.getWf_code());
            if (errorMsg == null) {
                errorMsg = (bean.getMessage() != null) ? bean.getMessage() : "";
            }
            showError(errorMsg);
        }
    }
}
