/*
 * Login-based request that signs in by device, typed to UserBeans.User_LoginRes. The device id
 * from the constructor is sent under "imei", with the version under "v". Unlike the user requests
 * here, it carries no openid or token.
 */
package app.request;

import com.prinetra.commont.bean.UserBeans;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 设备账号登录  UserBeans.User_LoginRes
 */
public class AccountCheckRequest extends LoginRequest2<UserBeans.User_LoginRes> {

    public String deviceId;

    public AccountCheckRequest(String deviceId, NetCallback callback) {
        super(callback);
        this.cls = UserBeans.User_LoginRes.class;
        this.deviceId = deviceId;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("imei", deviceId);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/deviceLogin";
    }

}
