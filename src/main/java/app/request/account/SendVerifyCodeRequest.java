/*
 * Asks for a code to be sent to a phone number that is being bound, through the sendCode endpoint
 * shared with SendResetCodeRequest.
 */
package app.request.account;

import com.prinetra.commont.bean.Base_Bean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 发送验证码  Base_Bean
 */
public class SendVerifyCodeRequest extends LoginRequest2<Base_Bean> {

    public String phone;

    public SendVerifyCodeRequest(String phone, NetCallback callback) {
        super(callback);
        // Unlike the reset variant, the reply here is typed as a plain Base_Bean.
        this.cls = Base_Bean.class;
        this.phone = phone;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("phone", phone);
        params.put("type", "bind");
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/sendCode";
    }

}
