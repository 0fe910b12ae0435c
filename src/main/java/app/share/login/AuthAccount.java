/*
 * Base for third-party login results, adding the platform's openId to BaseAccount; the nested
 * LoginType enum tags which login or account action a result belongs to.
 */
package app.share.login;

public class AuthAccount extends BaseAccount {
    public String openId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openid) {
        this.openId = openid;
    }


    public void setLoginType(LoginType loginType) {

    }


    /**
     * SocialLoginManager passes only QQ_TYPE, WEIXIN_TYPE and SINA_TYPE out of these.
     */
    public enum LoginType {
        /**
         * QQ登陆
         */
        QQ_TYPE,

        /**
         * 微信登陆
         */
        WEIXIN_TYPE,

        COMMON_TYPE,
        /**
         * 普通注册
         */
        REGISTER_COMMON,
        REGISTER_SUPPORT,

        /**
         * 注销用户
         */
        LOGOUT_USER,
        /**
         * 绑定账号
         */
        BIND_ACCOUNT,
        /**
         * 获取注册验证码
         */
        GET_REG_CODE,
        SINA_TYPE;
    }

}
