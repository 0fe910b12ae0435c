/*
 * GET request for the activity popup data, typed to ListBean.YearlyClient. Only the version goes
 * out, under "v". build() runs at the end of the constructor, and getUrl rebuilds the address from
 * the current host on every call.
 */
package app.reader.request.book;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.GetRequest;

import java.util.Map;

/**
 * 活动弹框  ListBean.YearlyClient
 */
public class YearlyClientRequest extends GetRequest<ListBean.YearlyClient> {

    public YearlyClientRequest(NetCallback callback) {
        super(callback);
        this.cls = ListBean.YearlyClient.class;
        build();
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_client/yearlyPopup";
    }

}
