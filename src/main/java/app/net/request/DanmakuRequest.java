/*
 * A POST request that sends one danmaku line for a chapter of a novel. It uses the same pattern as
 * the other LoginRequest2 subclasses: the fields are filled after super() and become params only
 * in commit().
 */
package app.net.request;

import com.prinetra.commont.bean.Base_Bean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 发送弹幕  Base_Bean
 */
public class DanmakuRequest extends LoginRequest2<Base_Bean> {

    public String novelId;

    public String chapterId;

    public String content;

    public String openId;

    public DanmakuRequest(String novelId, String chapterId, String content, String openId, NetCallback callback) {
        super(callback);
        this.cls = Base_Bean.class;
        this.novelId = novelId;
        this.chapterId = chapterId;
        this.content = content;
        this.openId = openId;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("novelid", novelId);
        params.put("chapterid", chapterId);
        params.put("content", content);
        params.put("openid", openId);
        // getVersion reads the installed version name each time, so every request reports the
        // running build.
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        // The URL is built from the current host on each call, never cached.
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_comment_client/danmaku";
    }

}
