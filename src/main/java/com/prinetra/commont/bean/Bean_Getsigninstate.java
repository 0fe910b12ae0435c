/*
 * Holds signdays as a String and todaysigned as an int with plain accessors; unlike most beans
 * here it extends nothing.
 */
package com.prinetra.commont.bean;

public  class  Bean_Getsigninstate{
	private String signdays;
	// 1-已签到,0-未签到
	private int todaysigned;
	public String getSigndays() {
		return signdays;
	}
	public int getTodaysigned() {
		return todaysigned;
	}
	public void setSigndays(String signdays) {
		this.signdays = signdays;
	}
	public void setTodaysigned(int todaysigned) {
		this.todaysigned = todaysigned;
	}

  }
