/*
 * Login-based request that posts a comment on a novel, typed to Base_Bean. The novel id, text and
 * openid given to the constructor go out unchanged as "novelid", "content" and "openid", plus the
 * version. No token is sent, and the text is not checked or trimmed here.
 */
package app.request;

import com.prinetra.commont.bean.Base_Bean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 发表评论  Base_Bean
 */
public class CommentRequest extends LoginRequest2<Base_Bean> {

    public String novelId;

    public String content;

    public String openId;

    public CommentRequest(String novelId, String content, String openId, NetCallback callback) {
        super(callback);
        this.cls = Base_Bean.class;
        this.novelId = novelId;
        this.content = content;
        this.openId = openId;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("novelid", novelId);
        params.put("content", content);
        params.put("openid", openId);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_comment_client/comment";
    }

}
