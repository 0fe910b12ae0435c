/*
 * Login-based request for one page of the user's monthly subscription records, typed to
 * ListBean.GetVipMonthList. The page number is sent in decimal under "page" (2 as "2"), together
 * with the current user's openid and token and the version.
 */
package app.reader.request.user;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;
import app.settings.UserSettings;

import java.util.Map;

/**
 * 包月记录  ListBean.GetVipMonthList
 */
public class VipMonthListRequest extends LoginRequest2<ListBean.GetVipMonthList> {

    public int page;

    public VipMonthListRequest(NetCallback callback, int page) {
        super(callback);
        this.cls = ListBean.GetVipMonthList.class;
        this.page = page;
    }

    @Override
    public void putParams(Map<String, String> params) {
        // Credentials come from UserSettings at parameter time, not from the constructor.
        params.put("openid", UserSettings.getInstance().getUser().getOpenid());
        params.put("token", UserSettings.getInstance().getUser().getToken());
        params.put("page", String.valueOf(page));
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/vipMonthList";
    }

}
