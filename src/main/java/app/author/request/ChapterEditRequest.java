/*
 * Sends an edited chapter of one book. The constructor captures openId, novelId, chapterId, title,
 * content and intro, and putParams copies each under a lowercase key before adding imei and the
 * version. The reply is parsed as ListBean.BookChapterRes, the same class ChapterInfoRequest uses.
 */
package app.author.request;

import com.prinetra.commont.bean.ListBean;

import app.reader.http.base.LoginRequest2;
import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import frame.ui.core.util.DeviceUtil;

import java.util.Map;

/**
 * 编辑章节接口  ListBean.BookChapterRes
 */
public class ChapterEditRequest extends LoginRequest2<ListBean.BookChapterRes> {

    public String openId;

    public String novelId;

    public String chapterId;

    public String title;

    public String content;

    public String intro;

    public ChapterEditRequest(String openId, String novelId, String chapterId, String title, String content, String intro, NetCallback callback) {
        super(callback);
        this.cls = ListBean.BookChapterRes.class;
        this.openId = openId;
        this.novelId = novelId;
        this.chapterId = chapterId;
        this.title = title;
        this.content = content;
        this.intro = intro;
    }

    @Override
    public void putParams(Map<String, String> params) {
        // Falls back to a single space only when DeviceUtil.getImei throws; the exception is
        // discarded.
        String imei = " ";
        try {
            imei = DeviceUtil.getImei();
        } catch (Exception e) {
            // 获取失败时保留默认值
        }
        params.put("openid", openId);
        params.put("novelid", novelId);
        params.put("chapterid", chapterId);
        // Title, content and intro go out exactly as passed, with no trimming or length check in
        // this class.
        params.put("title", title);
        params.put("content", content);
        params.put("intro", intro);
        params.put("imei", imei);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_author_client/EditeChapter";
    }

}
