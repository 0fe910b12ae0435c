/*
 * Carries six int flags and one image string, all private and reached only through getters and
 * setters that store values as given. By name the flags form three pairs: isregvalid with
 * isgetregcoin, iscommentvalid with isgetcommentcoin, and isfeedbackvalid with isgetfeedbackcoin.
 * As ints they default to 0 and accept any value, and no code here turns them into booleans.
 */
package com.prinetra.commont.bean;

public class Bean_GetActiverewardflag extends Base_Bean{

	private int isregvalid;
	private int iscommentvalid;
	private int isfeedbackvalid;
	private int isgetregcoin;
	private int isgetcommentcoin;
	private int isgetfeedbackcoin;
	/**
	 * regcoinimg is null until setRegcoinimg is called.
	 */
	private String regcoinimg;

	public int getIscommentvalid() {
		return iscommentvalid;
	}

	public int getIsfeedbackvalid() {
		return isfeedbackvalid;
	}

	public int getIsgetcommentcoin() {
		return isgetcommentcoin;
	}

	public int getIsgetfeedbackcoin() {
		return isgetfeedbackcoin;
	}

	public int getIsgetregcoin() {
		return isgetregcoin;
	}

	public int getIsregvalid() {
		return isregvalid;
	}

	public String getRegcoinimg() {
		return regcoinimg;
	}

	public void setIscommentvalid(int iscommentvalid) {
		this.iscommentvalid = iscommentvalid;
	}

	public void setIsfeedbackvalid(int isfeedbackvalid) {
		this.isfeedbackvalid = isfeedbackvalid;
	}

	public void setIsgetcommentcoin(int isgetcommentcoin) {
		this.isgetcommentcoin = isgetcommentcoin;
	}

	public void setIsgetfeedbackcoin(int isgetfeedbackcoin) {
		this.isgetfeedbackcoin = isgetfeedbackcoin;
	}

	public void setIsgetregcoin(int isgetregcoin) {
		this.isgetregcoin = isgetregcoin;
	}

	public void setIsregvalid(int isregvalid) {
		this.isregvalid = isregvalid;
	}

	public void setRegcoinimg(String regcoinimg) {
		this.regcoinimg = regcoinimg;
	}

	
}
