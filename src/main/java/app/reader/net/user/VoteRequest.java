/*
 * Login-based request that casts monthly-ticket votes for a novel, typed to BeanUserTicket. The
 * three strings given to the constructor go out unchanged as "novelid", "openid" and "count", plus
 * the version under "v". The address is rebuilt from the current host each time getUrl runs.
 */
package app.reader.net.user;

import com.prinetra.commont.bean.BeanUserTicket;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 投月票  BeanUserTicket
 */
public class VoteRequest extends LoginRequest2<BeanUserTicket> {

    public String novelId;

    public String openId;

    /**
     * count is a String and is sent as given; no numeric check happens here.
     */
    public String count;

    public VoteRequest(String novelId, String openId, String count, NetCallback callback) {
        super(callback);
        this.cls = BeanUserTicket.class;
        this.novelId = novelId;
        this.openId = openId;
        this.count = count;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("novelid", novelId);
        params.put("openid", openId);
        params.put("count", count);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_book_client/vote";
    }

}
