/*
 * Searches books by keyword, one page at a time, and returns a BookList. The constructor stores
 * the keyword and page before calling build().
 */
package app.request.book;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.GetRequest;

import java.util.Map;

/**
 * 搜索  ListBean.BookList
 */
public class SearchRequest extends GetRequest<ListBean.BookList> {

    public String keyword;

    public int page;

    public SearchRequest(NetCallback callback, String keyword, int page) {
        super(callback);
        this.cls = ListBean.BookList.class;
        this.keyword = keyword;
        this.page = page;
        build();
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("keyword", keyword);
        // page is sent as its decimal string, so 2 becomes "2". The keyword is put in as given,
        // with no trimming.
        params.put("page", String.valueOf(page));
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_book_client/search";
    }

}
