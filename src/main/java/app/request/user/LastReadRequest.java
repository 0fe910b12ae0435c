/*
 * Asks for the book a user last read, keyed by the openid the caller passes, and gets a BookResult
 * back.
 */
package app.request.user;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 上次阅读  ListBean.BookResult
 */
public class LastReadRequest extends LoginRequest2<ListBean.BookResult> {

    public String openId;

    public LastReadRequest(String openId, NetCallback callback) {
        super(callback);
        this.cls = ListBean.BookResult.class;
        // Only openId is sent; unlike ConsumeLogRequest, no token goes with it.
        this.openId = openId;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("openid", openId);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/lastRead";
    }

}
