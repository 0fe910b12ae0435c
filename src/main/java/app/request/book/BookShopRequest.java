/*
 * Loads the bookstore categories with no parameter beyond the version. As in every GetRequest
 * here, the constructor calls build() once cls is set.
 */
package app.request.book;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.GetRequest;

import java.util.Map;

/**
 * 书城分类  ListBean.BookShop
 */
public class BookShopRequest extends GetRequest<ListBean.BookShop> {

    public BookShopRequest(NetCallback callback) {
        super(callback);
        this.cls = ListBean.BookShop.class;
        // build() runs last, after cls is assigned.
        build();
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_book_client/bookShop";
    }

}
