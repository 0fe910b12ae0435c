/*
 * Login-based account logout request, typed to Base_Bean. It takes only a callback. putParams
 * reads the current user's openid and token from UserSettings each time it runs and adds the
 * version under "v".
 */
package app.request;

import com.prinetra.commont.bean.Base_Bean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;
import app.settings.UserSettings;

import java.util.Map;

/**
 * 注销账号  Base_Bean
 */
public class LogoutRequest extends LoginRequest2<Base_Bean> {

    public LogoutRequest(NetCallback callback) {
        super(callback);
        this.cls = Base_Bean.class;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("openid", UserSettings.getInstance().getUser().getOpenid());
        params.put("token", UserSettings.getInstance().getUser().getToken());
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/logout";
    }

}
