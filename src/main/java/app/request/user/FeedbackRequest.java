/*
 * Sends user feedback: the nickname, phone and content the caller passes go with the version to
 * the feedback endpoint, and only the base result bean comes back.
 */
package app.request.user;

import com.prinetra.commont.bean.Base_Bean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 意见反馈  Base_Bean
 */
public class FeedbackRequest extends LoginRequest2<Base_Bean> {

    public String nickname;

    public String phone;

    public String content;

    /**
     * All three inputs are strings, in the order nickname, phone, content, so a swap still
     * compiles; none of them is checked here.
     */
    public FeedbackRequest(String nickname, String phone, String content, NetCallback callback) {
        super(callback);
        this.cls = Base_Bean.class;
        this.nickname = nickname;
        this.phone = phone;
        this.content = content;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("nickname", nickname);
        params.put("phone", phone);
        params.put("content", content);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/feedback";
    }

}
