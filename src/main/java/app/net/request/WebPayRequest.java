/*
 * A POST request for a web-payment order that sends only the store item and the amount, with no
 * user fields, and is answered as UserBeans.Order.
 */
package app.net.request;

import com.prinetra.commont.bean.UserBeans;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 网页支付订单  UserBeans.Order
 */
public class WebPayRequest extends LoginRequest2<UserBeans.Order> {

    public String storeId;

    public String money;

    public WebPayRequest(String storeId, String money, NetCallback callback) {
        super(callback);
        this.cls = UserBeans.Order.class;
        this.storeId = storeId;
        this.money = money;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("storeid", storeId);
        // money is a String and is sent as given, with no formatting or checking here.
        params.put("money", money);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        // The webPay path lies under the z subdomain of the host current at commit.
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_pay_client/webPay";
    }

}
