/*
 * Loads comments either for a whole book, page by page, or for one chapter. The two constructors
 * fill different fields, but putParams sends all of them, so the field a constructor leaves unset
 * goes out at its default.
 */
package app.request.book;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.GetRequest;

import java.util.Map;

/**
 * 书籍评论列表, or one chapter's comments (弹幕)  ListBean.BookCommentList
 */
public class BookCommentRequest extends GetRequest<ListBean.BookCommentList> {

    public String novelId;

    public int page;

    public String chapterId;

    /**
     * Book mode: chapterId stays null, yet putParams still puts it into the parameters.
     */
    public BookCommentRequest(String novelId, int page, NetCallback callback) {
        super(callback);
        this.cls = ListBean.BookCommentList.class;
        this.novelId = novelId;
        this.page = page;
        build();
    }

    /**
     * Chapter mode: the argument order is callback, chapterId, novelId, which is the reverse of
     * the other constructor. page stays 0 and is sent as "0".
     */
    public BookCommentRequest(NetCallback callback, String chapterId, String novelId) {
        super(callback);
        this.cls = ListBean.BookCommentList.class;
        this.novelId = novelId;
        this.chapterId = chapterId;
        build();
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("novelid", novelId);
        params.put("chapterid", chapterId);
        params.put("page", String.valueOf(page));
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_comment_client/commentList";
    }

}
