/*
 * Fetches the recharge configuration for the signed-in user. The openid is not taken in the
 * constructor; it is read from UserSettings when the parameters are built, so a user must be
 * signed in by then.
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
 * 充值配置  ListBean.GetPayClient
 * (typed Wf_BaseBean: RechargeFragment passes a BaoyueRequest or a PayConfigRequest
 * from one conditional expression)
 */
public class PayConfigRequest extends LoginRequest2<Wf_BaseBean> {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public PayConfigRequest(NetCallback callback) {
        super(callback);
        // The raw cast lets the GetPayClient class stand in a request whose type argument is
        // Wf_BaseBean; the unchecked warning for it is suppressed above.
        this.cls = (Class) ListBean.GetPayClient.class;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("openid", UserSettings.getInstance().getUser().getOpenid());
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_pay_client/payConfig";
    }

}
