/*
 * Fetches the bookstore tabs into the same BookShop bean that BookShopRequest gets, sending only
 * the version.
 */
package app.request.list;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.GetRequest;

import java.util.Map;

/**
 * 书城标签  ListBean.BookShop
 */
public class BookShopTabsRequest extends GetRequest<ListBean.BookShop> {

    public BookShopTabsRequest(NetCallback callback) {
        super(callback);
        this.cls = ListBean.BookShop.class;
        // Like the other GetRequests, the constructor ends by calling build(), once the response
        // class is set; nothing else needs setting.
        build();
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_book_client/bookShopTabs";
    }

}
