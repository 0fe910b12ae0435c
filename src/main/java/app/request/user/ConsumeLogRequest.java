/*
 * Fetches one page of the signed-in user's spending or gift log. openid and token are read from
 * UserSettings when the parameters are built, so a user must be signed in then. type can be set
 * after construction.
 */
package app.request.user;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;
import app.settings.UserSettings;

import java.util.Map;

/**
 * 消费记录  ListBean.GetConsumeLog
 */
public class ConsumeLogRequest extends LoginRequest2<ListBean.GetConsumeLog> {

    public int page;

    /** "gift" asks for the gift log (tips) of the 礼物 tab; empty, the consumption records. */
    public String type = "";

    public ConsumeLogRequest(NetCallback callback, int page) {
        super(callback);
        this.cls = ListBean.GetConsumeLog.class;
        this.page = page;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("openid", UserSettings.getInstance().getUser().getOpenid());
        params.put("token", UserSettings.getInstance().getUser().getToken());
        // page is sent as decimal text, so 1 becomes "1".
        params.put("page", String.valueOf(page));
        params.put("type", type);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/consumeLog";
    }

}
