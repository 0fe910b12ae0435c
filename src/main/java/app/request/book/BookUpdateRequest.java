/*
 * Asks which shelf books have updates, sending all their ids in one novelids string. The string is
 * sent unchanged, so the caller decides how the ids are joined.
 */
package app.request.book;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 书架书籍更新  ListBean.BookList
 */
public class BookUpdateRequest extends LoginRequest2<ListBean.BookList> {

    public String novelIds;

    /**
     * Unlike the GetRequest classes, this constructor does not call build().
     */
    public BookUpdateRequest(NetCallback callback, String novelIds) {
        super(callback);
        this.cls = ListBean.BookList.class;
        this.novelIds = novelIds;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("novelids", novelIds);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_book_client/bookUpdate";
    }

}
