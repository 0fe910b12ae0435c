/*
 * Login-based request for the user's sign-in information, typed to ListBean.User_Sign.
 */
package app.reader.request.user;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;
import app.settings.UserSettings;

import java.util.Map;

/**
 * 签到信息  ListBean.User_Sign
 */
public class SignRequest extends LoginRequest2<ListBean.User_Sign> {

    public SignRequest(NetCallback callback) {
        super(callback);
        this.cls = ListBean.User_Sign.class;
    }

    @Override
    public void putParams(Map<String, String> params) {
        // openid and token are read from UserSettings when putParams runs, not when the request is
        // made. They therefore belong to whichever user is signed in at that moment.
        params.put("openid", UserSettings.getInstance().getUser().getOpenid());
        params.put("token", UserSettings.getInstance().getUser().getToken());
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/signInfo";
    }

}
