/*
 * Builds the author authentication call. The constructor records openId and the expected response
 * class, putParams adds openid, imei and the version, and getUrl joins PlugHelper's current host
 * address with a fixed path.
 */
package app.author.request;

import com.prinetra.commont.bean.UserBeans;

import app.reader.http.base.LoginRequest2;
import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import frame.ui.core.util.DeviceUtil;

import java.util.Map;

/**
 * 认证作者  UserBeans.User_LoginRes
 */
public class AuthorAuthenticationRequest extends LoginRequest2<UserBeans.User_LoginRes> {

    public String openId;

    public AuthorAuthenticationRequest(String openId, NetCallback callback) {
        super(callback);
        this.cls = UserBeans.User_LoginRes.class;
        this.openId = openId;
    }

    @Override
    public void putParams(Map<String, String> params) {
        // A single space is kept only when DeviceUtil.getImei throws, so the imei key still gets a
        // value in that case.
        String imei = " ";
        try {
            imei = DeviceUtil.getImei();
        } catch (Exception e) {
            // 获取失败时保留默认值
        }
        params.put("openid", openId);
        params.put("imei", imei);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_author_client/AuthorAuthentication";
    }

}
