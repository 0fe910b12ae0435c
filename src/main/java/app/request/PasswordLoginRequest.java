/*
 * Logs in with a username and password. The constructor stores both values and the callback.
 * putParams copies them, plus the version, into the request parameters. getUrl names the login
 * endpoint on whichever host PlugHelper reports at that moment.
 */
package app.request;

import com.prinetra.commont.bean.UserBeans;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 账号密码登录  UserBeans.User_LoginRes
 */
public class PasswordLoginRequest extends LoginRequest2<UserBeans.User_LoginRes> {

    public String username;

    public String password;

    public PasswordLoginRequest(String username, String password, NetCallback callback) {
        super(callback);
        // As in every request here, cls is set to the same class as the generic type argument.
        this.cls = UserBeans.User_LoginRes.class;
        this.username = username;
        this.password = password;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("username", username);
        params.put("password", password);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/login";
    }

}
