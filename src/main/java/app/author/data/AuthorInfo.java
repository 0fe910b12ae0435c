/*
 * Carries the author profile strings that AuthorInfoAdapter copies into its eight text views, with
 * one getter per field. The introduction's getter is spelled getAuthorintro while its field is
 * authorIntro. Every field is public and starts null.
 */
package app.author.data;

import com.prinetra.commont.bean.Base_Bean;

public class AuthorInfo extends Base_Bean {

    public String username;
    public String address;
    public String idCard;
    public String authorIntro;
    public String mail;
    public String qq;
    public String realName;
    public String tel;

    public String getAddress() {
        return address;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getMail() {
        return mail;
    }

    public String getQq() {
        return qq;
    }

    public String getTel() {
        return tel;
    }

    public String getRealName() {
        return realName;
    }

    public String getUsername() {
        return username;
    }

    public String getAuthorintro() {
        return authorIntro;
    }
}
