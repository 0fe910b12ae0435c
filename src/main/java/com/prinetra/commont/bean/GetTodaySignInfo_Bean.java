/*
 * Holds today's sign-in state on top of Base_Bean: two int fields that read 0 until set, and
 * signdays kept as a String; ListBean.User_Sign carries one.
 */
package com.prinetra.commont.bean;

public class GetTodaySignInfo_Bean extends Base_Bean {

	private int userissign ;
	
	private String signdays;

	private int todaysigned;

	public String getSigndays() {
		return signdays;
	}

	public int getTodaysigned() {
		return todaysigned;
	}

	public int getUserissign() {
		return userissign;
	}

	public void setSigndays(String signdays) {
		this.signdays = signdays;
	}

	public void setTodaysigned(int todaysigned) {
		this.todaysigned = todaysigned;
	}

	public void setUserissign(int userissign) {
		this.userissign = userissign;
	}

	
	
}
