/*
 * Sends a tip for a book: the constructor keeps the book id, the giver's openid and the amount,
 * and putParams sends them as given with the version.
 */
package app.api.request;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 打赏  ListBean.GetReward
 */
public class RewardRequest extends LoginRequest2<ListBean.GetReward> {

    public String novelId;

    public String openId;

    public String money;

    public RewardRequest(String novelId, String openId, String money, NetCallback callback) {
        super(callback);
        this.cls = ListBean.GetReward.class;
        this.novelId = novelId;
        this.openId = openId;
        this.money = money;
    }

    @Override
    public void putParams(Map<String, String> params) {
        // Unlike the other user requests, the openid here is the caller's value, not the saved
        // user's.
        params.put("novelid", novelId);
        params.put("openid", openId);
        params.put("money", money);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_book_client/reward";
    }

}
