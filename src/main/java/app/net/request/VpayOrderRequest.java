/*
 * A POST request for a V-pay order for one store item, answered as UserBeans.Order. The
 * constructor stores the item, user id and token, and commit() copies them into the request as
 * params.
 */
package app.net.request;

import com.prinetra.commont.bean.UserBeans;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * V支付订单  UserBeans.Order
 */
public class VpayOrderRequest extends LoginRequest2<UserBeans.Order> {

    public String storeId;

    public String openId;

    public String token;

    public VpayOrderRequest(String storeId, String openId, String token, NetCallback callback) {
        super(callback);
        this.cls = UserBeans.Order.class;
        this.storeId = storeId;
        this.openId = openId;
        this.token = token;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("storeid", storeId);
        params.put("openid", openId);
        // The token goes in as a plain param next to openid; the server pairs the two.
        params.put("token", token);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        // The vpayOrder path lies under the current host's z subdomain, resolved at commit time.
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_pay_client/vpayOrder";
    }

}
