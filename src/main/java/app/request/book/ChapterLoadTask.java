/*
 * Loads a book's chapter catalogue by novel id, as a GetRequest like the other listing calls.
 */
package app.request.book;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.GetRequest;

import java.util.Map;

/**
 * 章节目录  ListBean.BookChapteList
 */
public class ChapterLoadTask extends GetRequest<ListBean.BookChapteList> {

    public String novelId;

    public ChapterLoadTask(NetCallback callback, String novelId) {
        super(callback);
        this.cls = ListBean.BookChapteList.class;
        this.novelId = novelId;
        // build() comes after novelId is set, so anything it reads from the fields is already in
        // place. Moving it above the assignment would leave novelId null at that point.
        build();
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("novelid", novelId);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_chapter_client/chapterList";
    }

}
