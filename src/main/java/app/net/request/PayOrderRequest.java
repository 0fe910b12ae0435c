/*
 * A POST request that asks the server for an Alipay order, answered as UserBeans.Order. There are
 * two constructors: one leaves count empty, the other sets it. commit() later copies the five
 * params into the request.
 */
package app.net.request;

import com.prinetra.commont.bean.UserBeans;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 支付宝订单  UserBeans.Order
 */
public class PayOrderRequest extends LoginRequest2<UserBeans.Order> {

    public String money;

    public String openId;

    public String token;

    /**
     * Stays empty unless the five-argument constructor sets it, so the count param is always put,
     * with an empty value by default.
     */
    public String count = "";

    public PayOrderRequest(String money, String openId, String token, NetCallback callback) {
        super(callback);
        this.cls = UserBeans.Order.class;
        this.money = money;
        this.openId = openId;
        this.token = token;
    }

    public PayOrderRequest(String money, String openId, String token, String count, NetCallback callback) {
        // Chains to the four-argument constructor, which sets cls and the other fields, and only
        // then sets count.
        this(money, openId, token, callback);
        this.count = count;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("money", money);
        params.put("openid", openId);
        params.put("token", token);
        params.put("count", count);
        // The version is added last; the params keep this order because commit() collects them in
        // a LinkedHashMap.
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_pay_client/alipayOrder";
    }

}
