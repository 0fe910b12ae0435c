/*
 * A POST request that replies to one comment on a novel. The constructor stores the four values,
 * and they are read only when commit() calls putParams and getUrl. Changing a field before commit
 * therefore changes what is sent.
 */
package app.net.request;

import com.prinetra.commont.bean.Base_Bean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 回复评论  Base_Bean
 */
public class CommentRequest2 extends LoginRequest2<Base_Bean> {

    public String novelId;

    public String commentId;

    public String content;

    public String openId;

    public CommentRequest2(String novelId, String commentId, String content, String openId, NetCallback callback) {
        super(callback);
        this.cls = Base_Bean.class;
        this.novelId = novelId;
        this.commentId = commentId;
        this.content = content;
        this.openId = openId;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("novelid", novelId);
        params.put("cmtid", commentId);
        params.put("content", content);
        params.put("openid", openId);
        // The v param carries the app's version name, read when commit() runs.
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        // The host is read at commit time, so the reply goes to whichever host is current then,
        // under the z subdomain.
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_comment_client/reply";
    }

}
