/*
 * Fetches the logged-in user's monthly-subscription management data, built like the other user
 * requests from the saved openid and token plus the version, sent to a path on the current host.
 */
package app.api.request;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;
import app.settings.UserSettings;

import java.util.Map;

/**
 * 包月管理  ListBean.GetManageBaoyue
 */
public class ManageBaoyueRequest extends LoginRequest2<ListBean.GetManageBaoyue> {

    public ManageBaoyueRequest(NetCallback callback) {
        super(callback);
        this.cls = ListBean.GetManageBaoyue.class;
    }

    @Override
    public void putParams(Map<String, String> params) {
        // getUser() is read again for each field, and it must not be null when the params are put.
        params.put("openid", UserSettings.getInstance().getUser().getOpenid());
        params.put("token", UserSettings.getInstance().getUser().getToken());
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_pay_client/manageBaoyue";
    }

}
