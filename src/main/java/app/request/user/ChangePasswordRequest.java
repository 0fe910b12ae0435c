/*
 * Changes the password of the user named by openId. It sends the old and new passwords, with the
 * version, to the changePassword endpoint, and only the base result bean comes back.
 */
package app.request.user;

import com.prinetra.commont.bean.Base_Bean;

import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import app.reader.http.base.LoginRequest2;

import java.util.Map;

/**
 * 修改密码  Base_Bean
 */
public class ChangePasswordRequest extends LoginRequest2<Base_Bean> {

    public String oldPassword;

    public String newPassword;

    public String openId;

    /**
     * The argument order is old password, new password, openId. The first two are both strings, so
     * swapping them compiles and sends each one under the other's key.
     */
    public ChangePasswordRequest(String oldPassword, String newPassword, String openId, NetCallback callback) {
        super(callback);
        this.cls = Base_Bean.class;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.openId = openId;
    }

    @Override
    public void putParams(Map<String, String> params) {
        params.put("openid", openId);
        params.put("oldpassword", oldPassword);
        params.put("newpassword", newPassword);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_user_client/changePassword";
    }

}
