/*
 * Holds two private strings, autodesc and autotitle, and two boolean flags, all with plain
 * accessors that store values unchanged.
 */
package com.prinetra.commont.bean;

public class Bean_ManageSub extends Base_Bean{

	private String autodesc;
	private String autotitle;
	private boolean iswechat;
	// 是否是ios平台
	private boolean isios;
	public String getAutodesc() {
		return autodesc;
	}
	public String getAutotitle() {
		return autotitle;
	}
	/**
	 * The boolean getters keep the field name after "is", so isios is read by isIsios and iswechat
	 * by isIswechat.
	 */
	public boolean isIsios() {
		return isios;
	}
	public boolean isIswechat() {
		return iswechat;
	}
	public void setAutodesc(String autodesc) {
		this.autodesc = autodesc;
	}
	public void setAutotitle(String autotitle) {
		this.autotitle = autotitle;
	}
	public void setIsios(boolean isios) {
		this.isios = isios;
	}
	public void setIswechat(boolean iswechat) {
		this.iswechat = iswechat;
	}
	
	

 
}
