/*
 * QQ login result; SocialLoginManager fills nickname from the "name" entry and openId from
 * "openid".
 */
package app.share.login;

public class QqAccount extends AuthAccount {
    public String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
