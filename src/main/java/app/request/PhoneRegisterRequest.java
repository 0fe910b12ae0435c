/*
 * Registers with a phone number and a code. Both are posted with the version to the phoneRegister
 * endpoint, and the reply is the same login result bean the sign-in requests get.
 */
package app.request;

import com.prinetra.commont.bean.UserBeans;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 手机号注册  UserBeans.User_LoginRes
 */
public class PhoneRegisterRequest extends LoginRequest2<UserBeans.User_LoginRes> {

    public String phone;

    public String code;

    public PhoneRegisterRequest(String phone, String code, NetCallback callback) {
        super(callback);
        this.cls = UserBeans.User_LoginRes.class;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("phone", phone);
        params.put("code", code);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        // The host is read from PlugHelper on every call to getUrl, so a host switch applies to
        // the next request.
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/phoneRegister";
    }

}
