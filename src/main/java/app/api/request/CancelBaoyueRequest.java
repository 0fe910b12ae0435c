/*
 * Asks the server to cancel the logged-in user's automatic renewal, sending the saved user's
 * openid and token with the version to a path on the current host.
 */
package app.api.request;

import com.prinetra.commont.bean.Base_Bean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;
import app.settings.UserSettings;

import java.util.Map;

/**
 * 取消自动续费  Base_Bean
 */
public class CancelBaoyueRequest extends LoginRequest2<Base_Bean> {

    public CancelBaoyueRequest(NetCallback callback) {
        super(callback);
        // cls names Base_Bean, matching the class's type parameter.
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
        // The host part comes from PlugHelper at each call, so a host change applies to the next
        // request.
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_pay_client/cancelBaoyue";
    }

}
