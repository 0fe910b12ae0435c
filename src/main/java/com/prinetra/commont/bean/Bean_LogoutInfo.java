/*
 * Holds three private description strings with plain accessors. The fields are declared after the
 * methods, start null, and the class extends nothing.
 */
package com.prinetra.commont.bean;

public class Bean_LogoutInfo  {
	public String getConfirmdesc() {
		return confirmdesc;
	}
	public String getLogoutdesc() {
		return logoutdesc;
	}
	public String getSucessdesc() {
		return sucessdesc;
	}
	public void setConfirmdesc(String confirmdesc) {
		this.confirmdesc = confirmdesc;
	}
	public void setLogoutdesc(String logoutdesc) {
		this.logoutdesc = logoutdesc;
	}
	public void setSucessdesc(String sucessdesc) {
		this.sucessdesc = sucessdesc;
	}
	private String confirmdesc;
	private String logoutdesc;
	private String sucessdesc;

	

	
}
