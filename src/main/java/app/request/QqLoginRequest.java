/*
 * Signs in with QQ. The nickname and QQ openid the caller got are sent with the version to the
 * qqLogin endpoint, and the reply is the shared login result bean.
 */
package app.request;

import com.prinetra.commont.bean.UserBeans;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * QQ登录  UserBeans.User_LoginRes
 */
public class QqLoginRequest extends LoginRequest2<UserBeans.User_LoginRes> {

    public String nickname;

    public String openId;

    public QqLoginRequest(String nickname, String openId, NetCallback callback) {
        super(callback);
        this.cls = UserBeans.User_LoginRes.class;
        this.nickname = nickname;
        this.openId = openId;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("nickname", nickname);
        // The field is named openId, but its parameter key is qqopenid; the Weixin request sends
        // its openid as wxopenid.
        params.put("qqopenid", openId);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/qqLogin";
    }

}
