/*
 * Fetches a timestamp for the discount list from the discountStamp endpoint, sending only the
 * version; DiscountListRequest fetches the list itself.
 */
package app.request.book;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.GetRequest;

import java.util.Map;

/**
 * 打折列表时间戳  ListBean.DiscountTs
 */
public class DiscountCheckRequest extends GetRequest<ListBean.DiscountTs> {

    public DiscountCheckRequest(NetCallback callback) {
        super(callback);
        this.cls = ListBean.DiscountTs.class;
        // As in every GetRequest here, build() is called only after cls is set.
        build();
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_book_client/discountStamp";
    }

}
