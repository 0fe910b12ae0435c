/*
 * GET request for the bookshelf recommendations, typed to ListBean.GetuserstoretuijianClient. It
 * takes no arguments besides the callback and sends only the version under "v". build() is the
 * constructor's last step, after cls is set.
 */
package app.reader.request.book;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.GetRequest;

import java.util.Map;

/**
 * 书架推荐  ListBean.GetuserstoretuijianClient
 */
public class StoreRecommendRequest extends GetRequest<ListBean.GetuserstoretuijianClient> {

    public StoreRecommendRequest(NetCallback callback) {
        super(callback);
        this.cls = ListBean.GetuserstoretuijianClient.class;
        build();
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_book_client/shelfRecommend";
    }

}
