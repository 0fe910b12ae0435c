/*
 * Login-based phone sign-in request, typed to UserBeans.User_LoginRes. The constructor keeps the
 * phone number and verification code. putParams sends them together with the openid and token of
 * whoever is signed in when it runs, plus the version.
 */
package app.request;

import com.prinetra.commont.bean.UserBeans;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;
import app.settings.UserSettings;

import java.util.Map;

/**
 * 手机号验证码登录  UserBeans.User_LoginRes; sent from the bind-phone page, it carries the
 * signed-in user, whom the phone is bound to.
 */
public class LoginRequest extends LoginRequest2<UserBeans.User_LoginRes> {

    public String phone;

    public String code;

    public LoginRequest(NetCallback callback, String phone, String code) {
        super(callback);
        this.cls = UserBeans.User_LoginRes.class;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("phone", phone);
        params.put("code", code);
        // openid and token come from UserSettings when putParams runs, not from the constructor.
        params.put("openid", UserSettings.getInstance().getUser().getOpenid());
        params.put("token", UserSettings.getInstance().getUser().getToken());
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/phoneLogin";
    }

}
