/*
 * Signs in with WeChat, sending the nickname, openid and unionid the caller got, together with the
 * version, to the wxLogin endpoint; the reply is the shared login result bean.
 */
package app.request;

import com.prinetra.commont.bean.UserBeans;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 微信登录  UserBeans.User_LoginRes
 */
public class WeixinLoginRequest extends LoginRequest2<UserBeans.User_LoginRes> {

    public String nickname;

    public String openId;

    public String unionId;

    /**
     * openId and unionId are adjacent strings, so passing them swapped compiles and sends each one
     * under the other's key.
     */
    public WeixinLoginRequest(String nickname, String openId, String unionId, NetCallback callback) {
        super(callback);
        this.cls = UserBeans.User_LoginRes.class;
        this.nickname = nickname;
        this.openId = openId;
        this.unionId = unionId;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("nickname", nickname);
        params.put("wxopenid", openId);
        params.put("unionid", unionId);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/wxLogin";
    }

}
