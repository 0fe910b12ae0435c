/*
 * A POST request that logs a click for a store item. The constructor stores store, user, page size
 * and an int type, and commit() turns them into string params under the clickLog path.
 */
package app.net.request;

import com.prinetra.commont.bean.Base_Bean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 点击统计  Base_Bean
 */
public class GenericRequest extends LoginRequest2<Base_Bean> {

    public String storeId;

    public String userId;

    public String pageSize;

    public int type;

    public GenericRequest(String storeId, String userId, String pageSize, int type, NetCallback callback) {
        super(callback);
        this.cls = Base_Bean.class;
        this.storeId = storeId;
        this.userId = userId;
        this.pageSize = pageSize;
        this.type = type;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("storeid", storeId);
        params.put("userid", userId);
        params.put("pagesize", pageSize);
        // type is the only int field, and String.valueOf turns it into the text the string map
        // needs, so a type of 3 is sent as "3".
        params.put("type", String.valueOf(type));
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        // Same host lookup as the other requests: resolved when commit() runs, with the z
        // subdomain in front.
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_client/clickLog";
    }

}
