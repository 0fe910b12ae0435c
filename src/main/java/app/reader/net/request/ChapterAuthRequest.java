/*
 * A POST request that asks for one chapter with the user's credentials, answered as
 * ListBean.BookChapterRes. All six values are set in the constructor and become params in
 * commit(), with the version added last.
 */
package app.reader.net.request;

import com.prinetra.commont.bean.ListBean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * VIP章节  ListBean.BookChapterRes
 */
public class ChapterAuthRequest extends LoginRequest2<ListBean.BookChapterRes> {

    public String novelId;

    public String chapterId;

    public String openId;

    public String token;

    public String type;

    public String source;

    /**
     * Unlike the GET requests, whose constructors take the callback first, this constructor takes
     * it last; the six strings must be passed in the order they are declared.
     */
    public ChapterAuthRequest(String novelId, String chapterId, String openId, String token, String type, String source, NetCallback callback) {
        super(callback);
        this.cls = ListBean.BookChapterRes.class;
        this.novelId = novelId;
        this.chapterId = chapterId;
        this.openId = openId;
        this.token = token;
        this.type = type;
        this.source = source;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("novelid", novelId);
        params.put("chapterid", chapterId);
        params.put("openid", openId);
        params.put("token", token);
        params.put("type", type);
        // type and source are passed through as given strings, with no checking or defaults here.
        params.put("source", source);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_chapter_client/chapterAuth";
    }

}
