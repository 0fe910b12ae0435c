/*
 * Asks the server to send a password-reset code to a phone number, through the same sendCode
 * endpoint that SendVerifyCodeRequest uses.
 */
package app.request;

import com.prinetra.commont.bean.UserBeans;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 发送重置验证码  UserBeans.User_LoginRes
 */
public class SendResetCodeRequest extends LoginRequest2<UserBeans.User_LoginRes> {

    public String phone;

    public SendResetCodeRequest(String phone, NetCallback callback) {
        super(callback);
        this.cls = UserBeans.User_LoginRes.class;
        this.phone = phone;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("phone", phone);
        // The type tells the shared sendCode endpoint which code to send: "reset" here, "bind" in
        // SendVerifyCodeRequest.
        params.put("type", "reset");
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/sendCode";
    }

}
