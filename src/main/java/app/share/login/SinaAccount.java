/*
 * Sina login result; SocialLoginManager fills uid and nickname from the "uid" and "name" entries
 * of the platform data, and does not set the inherited openId.
 */
package app.share.login;

public class SinaAccount extends AuthAccount {
    public String uid;
    public String nickname;

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
