/*
 * WeChat login result; SocialLoginManager fills nickname, openId and unionId from the "name",
 * "openid" and "unionid" entries of the platform data.
 */
package app.share.login;

public class WeChatAccount extends AuthAccount {
    public String unionId;
    public String nickname;

    public String getNickname() {
        return nickname;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
