/*
 * A GET request for the details of one novel, answered as ListBean.BookResult. The url with its
 * query is complete once the constructor returns.
 */
package app.reader.net.request;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.GetRequest;

import java.util.Map;

/**
 * 书籍详情  ListBean.BookResult
 */
public class BookRequest extends GetRequest<ListBean.BookResult> {

    public String novelId;

    public BookRequest(NetCallback callback, String novelId) {
        super(callback);
        this.cls = ListBean.BookResult.class;
        this.novelId = novelId;
        // Called last so that putParams sees novelId; calling it earlier would put a null id in
        // the query.
        build();
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("novelid", novelId);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_book_client/bookInfo";
    }

}
