/*
 * Login-based request for the user's monthly subscription status. It sends the signed-in user's
 * openid and token from UserSettings, plus the version.
 */
package app.request;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;
import app.settings.UserSettings;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import java.util.Map;

/**
 * 包月状态  ListBean.User_Baoyue
 * (typed Wf_BaseBean: RechargeFragment passes a BaoyueRequest or a PayConfigRequest
 * from one conditional expression)
 */
public class BaoyueRequest extends LoginRequest2<Wf_BaseBean> {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public BaoyueRequest(NetCallback callback) {
        super(callback);
        // cls names ListBean.User_Baoyue while the type argument is Wf_BaseBean. The raw Class
        // cast, with its suppressed warnings, is what lets that class be stored here. Code
        // receiving the Wf_BaseBean result needs a cast to reach User_Baoyue's own members.
        this.cls = (Class) ListBean.User_Baoyue.class;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("openid", UserSettings.getInstance().getUser().getOpenid());
        params.put("token", UserSettings.getInstance().getUser().getToken());
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_pay_client/baoyueStatus";
    }

}
