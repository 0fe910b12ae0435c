/*
 * Fetches one page of the signed-in user's monthly-ticket log from the ticketLog endpoint. openid
 * and token come from UserSettings when the parameters are built.
 */
package app.request.user;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;
import app.settings.UserSettings;

import java.util.Map;

/**
 * 月票记录  ListBean.Protect_Get
 */
public class PageListRequest extends LoginRequest2<ListBean.Protect_Get> {

    /**
     * page is kept as a string and sent as is, unlike the int page of ConsumeLogRequest, so the
     * caller formats it.
     */
    public String page;

    public PageListRequest(NetCallback callback, String page) {
        super(callback);
        this.cls = ListBean.Protect_Get.class;
        this.page = page;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("openid", UserSettings.getInstance().getUser().getOpenid());
        params.put("token", UserSettings.getInstance().getUser().getToken());
        params.put("page", page);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/ticketLog";
    }

}
