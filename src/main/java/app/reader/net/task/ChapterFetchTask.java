/*
 * GET request for one chapter of a novel, typed to ListBean.BookChapterRes. The constructor stores
 * the two ids and then calls build(). putParams sends the ids as "novelid" and "chapterid", with
 * the version under "v".
 */
package app.reader.net.task;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.GetRequest;

import java.util.Map;

/**
 * 免费章节  ListBean.BookChapterRes
 */
public class ChapterFetchTask extends GetRequest<ListBean.BookChapterRes> {

    public String novelId;

    public String chapterId;

    public ChapterFetchTask(NetCallback callback, String novelId, String chapterId) {
        super(callback);
        this.cls = ListBean.BookChapterRes.class;
        this.novelId = novelId;
        this.chapterId = chapterId;
        // build() comes last, once novelId and chapterId are set.
        build();
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("novelid", novelId);
        params.put("chapterid", chapterId);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_chapter_client/chapter";
    }

}
