/*
 * Fetches the user's balance record for a given openid and token. Both come from the caller,
 * unlike ConsumeLogRequest, which reads them from UserSettings.
 */
package app.request;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 用户余额  ListBean.UserPayUserpoint
 */
public class UserInfoRequest extends LoginRequest2<ListBean.UserPayUserpoint> {

    public String openId;

    public String token;

    /**
     * Here the callback comes first, before openId and token, unlike in the sign-in requests.
     * openId and token are both strings, so passing them swapped still compiles.
     */
    public UserInfoRequest(NetCallback callback, String openId, String token) {
        super(callback);
        this.cls = ListBean.UserPayUserpoint.class;
        this.openId = openId;
        this.token = token;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("openid", openId);
        params.put("token", token);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/userInfo";
    }

}
