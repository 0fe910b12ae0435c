/*
 * Requests a password reset for an email address through the resetPassword endpoint; the
 * phone-code reset goes through SendResetCodeRequest.
 */
package app.request.param;

import com.prinetra.commont.bean.Base_Bean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 找回密码  Base_Bean
 */
public class ResetPasswordRequest extends LoginRequest2<Base_Bean> {

    public String email;

    public ResetPasswordRequest(String email, NetCallback callback) {
        super(callback);
        this.cls = Base_Bean.class;
        this.email = email;
    }

    @Override
    public void putParams(Map<String, String> params) {
        // The email is sent as given, with no check here.
        params.put("email", email);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/resetPassword";
    }

}
