/*
 * The logged-in user's bean; only the three encoded fields have setters, so they can be replaced
 * after the answer is read.
 */
package com.prinetra.commont.bean;

/**
 * The logged-in user as the server gives it at login; username, newuser and pic arrive encoded
 * (UserSettings.getUser decodes them).
 */
public class Bean_User extends Base_Bean {

	/**
	 * Defaults to empty rather than null when the server sends none.
	 */
	public String userid = "";
	public String username;
	public String newuser;
	public String pic;
	public String openid;
	/**
	 * WL_Reader sends openid and token with every chapter purchase request, so both must be set
	 * before a VIP chapter can be bought.
	 */
	public String token;
	public String userpoint;

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNewuser() {
		return newuser;
	}

	public void setNewuser(String newuser) {
		this.newuser = newuser;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getOpenid() {
		return openid;
	}

	public String getToken() {
		return token;
	}

	public String getUserpoint() {
		return userpoint;
	}

}
