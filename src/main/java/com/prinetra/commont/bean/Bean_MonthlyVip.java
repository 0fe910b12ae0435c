/*
 * Holds isvip and monthcount as ints and endtime as a String that starts empty, not null. It
 * implements Serializable directly instead of extending Base_Bean.
 */
package com.prinetra.commont.bean;

import java.io.Serializable;

public class Bean_MonthlyVip implements Serializable {
	private int isvip;
	private int monthcount;
	private String endtime="";
	public String getEndtime() {
		return endtime;
	}
	public int getIsvip() {
		return isvip;
	}
	public int getMonthcount() {
		return monthcount;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public void setIsvip(int isvip) {
		this.isvip = isvip;
	}
	public void setMonthcount(int monthcount) {
		this.monthcount = monthcount;
	}
	@Override
	public String toString() {
		// The only superclass is Object, so this returns Object's default class-name-and-hash text
		// and none of the fields.
		return super.toString();
	}
	

	

	
}
