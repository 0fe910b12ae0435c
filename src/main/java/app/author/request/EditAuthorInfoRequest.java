/*
 * Updates the profile of author openId. The constructor takes name, mail, address, ID card, qq,
 * intro and phone, and putParams puts every one of them on each call under lowercase keys,
 * followed by imei and the version. No field is skipped here, even when it is null. The reply is
 * parsed as UserBeans.User_LoginRes.
 */
package app.author.request;

import com.prinetra.commont.bean.UserBeans;

import app.reader.http.base.LoginRequest2;
import app.plugin.PlugHelper;
import app.http2.callback.NetCallback;
import frame.ui.core.util.DeviceUtil;

import java.util.Map;

/**
 * 编辑作者信息  UserBeans.User_LoginRes
 */
public class EditAuthorInfoRequest extends LoginRequest2<UserBeans.User_LoginRes> {

    public String openId;

    public String trueName;

    public String mail;

    public String address;

    public String idCard;

    public String qq;

    public String authorIntro;

    public String tel;

    public EditAuthorInfoRequest(String openId, String trueName, String mail, String address, String idCard, String qq, String authorIntro, String tel, NetCallback callback) {
        super(callback);
        this.cls = UserBeans.User_LoginRes.class;
        this.openId = openId;
        this.trueName = trueName;
        this.mail = mail;
        this.address = address;
        this.idCard = idCard;
        this.qq = qq;
        this.authorIntro = authorIntro;
        this.tel = tel;
    }

    @Override
    public void putParams(Map<String, String> params) {
        // A single space is used only when DeviceUtil.getImei throws.
        String imei = " ";
        try {
            imei = DeviceUtil.getImei();
        } catch (Exception e) {
            // 获取失败时保留默认值
        }
        // Keys are the lowercase field names, such as authorIntro sent as authorintro.
        params.put("openid", openId);
        params.put("truename", trueName);
        params.put("mail", mail);
        params.put("address", address);
        params.put("idcard", idCard);
        params.put("qq", qq);
        params.put("authorintro", authorIntro);
        params.put("tel", tel);
        params.put("imei", imei);
        params.put("v", getVersion());
    }

    @Override
    public String getUrl() {
        return "http://z." + PlugHelper.getCurrentHostAddress() + "/!/api_author_client/EditeAuthorInfo";
    }

}
