/*
 * Fetches the discounted books as a BookHomeList, the same bean RankListRequest gets, sending only
 * the version.
 */
package app.request.book;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.GetRequest;

import java.util.Map;

/**
 * 打折列表  ListBean.BookHomeList
 */
public class DiscountListRequest extends GetRequest<ListBean.BookHomeList> {

    public DiscountListRequest(NetCallback callback) {
        super(callback);
        this.cls = ListBean.BookHomeList.class;
        // Constructing the request is enough to build it; no field needs setting first apart from
        // cls.
        build();
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_book_client/discountList";
    }

}
