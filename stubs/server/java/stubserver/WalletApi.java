package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallet endpoints: top-up and subscription plans, payment orders (kept unpaid: no payment can be
 * made here, so no order ever adds coins or VIP months), the subscription state, consumption, VIP
 * and ticket records.
 */
public class WalletApi {

    static final String BASE = "/!/api_pay_client/";

    static final String USER = "/!/api_user_client/";

    static void register(Store store) {
        StubServer.route(BASE + "payConfig", WalletApi::payConfig);
        StubServer.route(BASE + "alipayOrder", call -> order(call, "alipay"));
        StubServer.route(BASE + "wxOrder", call -> order(call, "wechat"));
        StubServer.route(BASE + "vpayOrder", call -> order(call, "vpay"));
        StubServer.route(BASE + "webPay", call -> order(call, "web"));
        StubServer.route(BASE + "baoyueStatus", WalletApi::baoyueStatus);
        StubServer.route(BASE + "manageBaoyue", WalletApi::manageBaoyue);
        StubServer.route(BASE + "cancelBaoyue", WalletApi::cancelBaoyue);
        StubServer.route(USER + "vipMonthList", call -> records(call, "subscriptions"));
        StubServer.route(USER + "consumeLog", WalletApi::consumeLog);
        StubServer.route(USER + "ticketLog", call -> records(call, "votes"));
    }

    static JSONObject plans(Call call) {
        return call.store.map("payplans");
    }

    /** GetPayClient: Bean_GiveMoney whose android field is the JSON text of the plans (Bean_GMtab). */
    static JSONObject payConfig(Call call) {
        JSONObject result = new JSONObject(true);
        result.put("android", plans(call).toJSONString());
        return Call.ok(result);
    }

    /**
     * The plan an order names (plan prices, original and a subscription's discount, are in fen):
     * alipayOrder and wxOrder send money (the price in fen), vpayOrder its price in yuan as
     * storeid, webPay the months of a subscription plan as storeid.
     */
    static JSONObject plan(Call call, String channel) {
        JSONArray list = plans(call).getJSONArray(channel.equals("wechat") ? "wechat" : channel.equals("vpay") ? "vpay" : "alipay");
        for (int i = 0; i < list.size(); i++) {
            JSONObject plan = list.getJSONObject(i);
            boolean named = channel.equals("web") ? plan.getIntValue("month") == call.intParam(-1, "storeid")
                    : channel.equals("vpay") ? plan.getIntValue("original") / 100 == call.intParam(-1, "storeid")
                    : plan.getIntValue("original") == call.intParam(-1, "money")
                    || plan.getIntValue("month") != 0 && plan.getIntValue("discount") == call.intParam(-1, "money");
            if (named && plan.getIntValue("enable") != 0) {
                return plan;
            }
        }
        return null;
    }

    /**
     * UserBeans.Order: a new order, kept as unpaid, answered with what the channel's SDK stand-in
     * is handed (result is that JSON as text).
     */
    static JSONObject order(Call call, String channel) {
        JSONObject user = call.user();
        if (user == null && !channel.equals("web")) {
            return Call.notSignedIn();
        }
        JSONObject plan = plan(call, channel);
        if (plan == null) {
            return Call.error(-1, "no such top-up plan");
        }
        JSONObject order = new JSONObject(true);
        order.put("orderid", "P" + call.store.nextId());
        order.put("userid", user == null ? "" : user.getString("userid"));
        order.put("channel", channel);
        order.put("point", plan.getIntValue("totalcount"));
        order.put("month", plan.getIntValue("month"));
        order.put("money", plan.getIntValue("original") / 100 + " yuan");
        order.put("status", "unpaid");
        order.put("time", Shapes.now());
        call.store.list("payments").add(order);
        call.store.save();
        JSONObject pay = new JSONObject(true);
        String notify = call.url(BASE + "notify");
        switch (channel) {
            case "wechat":
                // appid, partnerid and sign are left empty and prepayid is just the local order
                // id, whereas a real WeChat Pay app request carries the merchant's app and partner
                // ids, a prepay id issued by WeChat, and a signature.
                pay.put("appid", "");
                pay.put("partnerid", "");
                pay.put("prepayid", order.getString("orderid"));
                pay.put("noncestr", order.getString("orderid"));
                pay.put("timestamp", String.valueOf(order.getLongValue("time")));
                pay.put("package", "Sign=WXPay");
                pay.put("sign", "");
                break;
            case "vpay":
                pay.put("uid", order.getString("userid"));
                pay.put("oid", order.getString("orderid"));
                pay.put("mz", String.valueOf(plan.getIntValue("original") / 100));
                pay.put("wzm", plan.getString("name"));
                pay.put("notify_url", notify);
                pay.put("requrl", notify);
                break;
            case "web":
                pay.put("req_url", call.url("/user/chargelog?openid=" + (user == null ? "" : user.getString("openid"))
                        + "&token=" + (call.param("token") == null ? "" : call.param("token"))));
                break;
            default:
                pay.put("out_trade_no", order.getString("orderid"));
                pay.put("subject", plan.getString("name"));
                pay.put("body", plan.getString("desc"));
                pay.put("total_fee", String.valueOf(plan.getIntValue("original") / 100));
                pay.put("notify_url", notify);
        }
        return Call.ok(pay.toJSONString());
    }

    /** User_Baoyue: the user's subscription state (BaoyueStatus) and the subscription plans. */
    static JSONObject baoyueStatus(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return Call.notSignedIn();
        }
        boolean vip = Shapes.isVip(user);
        JSONObject vipinfo = new JSONObject(true);
        vipinfo.put("isvip", vip);
        vipinfo.put("userid", user.getIntValue("userid"));
        vipinfo.put("vipclass", vip ? 1 : 0);
        vipinfo.put("enddatetime", vip ? user.getString("vipend") : "");
        JSONObject autoinfo = new JSONObject(true);
        boolean renewing = user.getIntValue("autorenew") == 1;
        autoinfo.put("contractstate", renewing ? 9 : 0);
        autoinfo.put("autocontracttype", renewing ? 1 : 0);
        autoinfo.put("chargeresult", 0);
        JSONObject status = new JSONObject(true);
        status.putAll(vipinfo);
        status.put("vipinfo", vipinfo);
        status.put("autoinfo", autoinfo);
        status.put("title", "VIP membership");
        status.put("desc", plans(call).getString("vipnotice"));
        status.put("remark", plans(call).getJSONArray("vipremark"));
        status.put("alipay", subscriptionPlans(plans(call).getJSONArray("alipay")));
        status.put("wechat", subscriptionPlans(plans(call).getJSONArray("wechat")));
        return Call.ok(status);
    }

    static JSONArray subscriptionPlans(JSONArray plans) {
        JSONArray months = new JSONArray();
        for (int i = 0; i < plans.size(); i++) {
            if (plans.getJSONObject(i).getIntValue("month") != 0) {
                months.add(plans.getJSONObject(i));
            }
        }
        return months;
    }

    /**
     * Bean_ManageSub: the user's automatic monthly renewal (user field autorenew = 1: a WeChat
     * contract; only seed data sets it, since no payment can be made here).
     */
    static JSONObject manageBaoyue(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return Call.notSignedIn();
        }
        boolean renewing = user.getIntValue("autorenew") == 1;
        JSONObject manage = new JSONObject(true);
        manage.put("autotitle", "Automatic renewal");
        manage.put("autodesc", renewing ? "Monthly VIP renews automatically by WeChat." : "No automatic renewal is active.");
        manage.put("iswechat", renewing);
        manage.put("isios", false);
        return Call.ok(manage);
    }

    static JSONObject cancelBaoyue(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return Call.notSignedIn();
        }
        if (user.getIntValue("autorenew") != 1) {
            return Call.error(-400, "no automatic renewal to cancel");
        }
        user.put("autorenew", 0);
        call.store.save();
        return Call.ok(null);
    }

    static List<JSONObject> mine(Call call, JSONObject user, String name) {
        List<JSONObject> mine = new ArrayList<>();
        JSONArray all = call.store.list(name);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).getString("userid").equals(user.getString("userid"))) {
                mine.add(all.getJSONObject(i));
            }
        }
        return mine;
    }

    /** The user's records of one kind (VIP months, monthly-ticket votes), latest first, paged. */
    static JSONObject records(Call call, String name) {
        JSONObject user = call.user();
        return user == null ? Call.notSignedIn() : Call.ok(call.page(mine(call, user, name)));
    }

    /**
     * GetConsumeLog: chapter and book purchases and tips, latest first, paged; with type=gift the
     * gift log, tips alone. A tip's num is its amount.
     */
    static JSONObject consumeLog(Call call) {
        JSONObject user = call.user();
        if (user == null) {
            return Call.notSignedIn();
        }
        List<JSONObject> log = new ArrayList<>();
        List<JSONObject> spent = "gift".equals(call.param("type")) ? new ArrayList<>() : mine(call, user, "orders");
        spent.addAll(mine(call, user, "tips"));
        spent.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        for (JSONObject one : spent) {
            JSONObject item = new JSONObject(true);
            item.put("bookname", one.getString("bookname"));
            item.put("consumetype", one.containsKey("kind") ? one.getString("kind") : "tip");
            item.put("consumeinfo", one.containsKey("title") ? one.getString("title")
                    : one.containsKey("kind") ? "whole book" : "tip");
            item.put("num", one.containsKey("kind") ? 1 : one.getIntValue("point"));
            item.put("totalprice", one.getIntValue("point"));
            item.put("creatdatetime", String.valueOf(one.getLongValue("time")));
            log.add(item);
        }
        return Call.ok(call.page(log));
    }
}
