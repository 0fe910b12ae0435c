/*
 * Login-based request for a user's monthly ticket count, typed to BeanUserTicket like VoteRequest.
 * The caller passes the openid, which is sent with the version, instead of it being read from
 * UserSettings. No token goes out.
 */
package app.request;

import com.prinetra.commont.bean.BeanUserTicket;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 月票数量  BeanUserTicket
 */
public class BallotRequest extends LoginRequest2<BeanUserTicket> {

    public String openId;

    public BallotRequest(String openId, NetCallback callback) {
        super(callback);
        this.cls = BeanUserTicket.class;
        this.openId = openId;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("openid", openId);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/userTicket";
    }

}
