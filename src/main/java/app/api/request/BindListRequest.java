/*
 * Asks the server for the logged-in user's account bindings: putParams sends the saved user's
 * openid and token with the version, and getUrl puts the path on the current host.
 */
package app.api.request;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;
import app.settings.UserSettings;

import java.util.Map;

/**
 * 账号绑定列表  ListBean.User_Bind
 */
public class BindListRequest extends LoginRequest2<ListBean.User_Bind> {

    public BindListRequest(NetCallback callback) {
        super(callback);
        // Sets the inherited cls to the same type the class is parameterised with.
        this.cls = ListBean.User_Bind.class;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("openid", UserSettings.getInstance().getUser().getOpenid());
        params.put("token", UserSettings.getInstance().getUser().getToken());
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/bindList";
    }

}
