/*
 * Extends Base_Bean with two URL strings and an ordering key. Each is public, null until set, and
 * returned by its getter exactly as stored.
 */
package com.prinetra.commont.bean;

public class Bean_Rank extends Base_Bean {
	
	public String monthurl;
	public String allurl;
	public String ordertype;
	public String getAllurl() {
		return allurl;
	}
	public String getMonthurl() {
		return monthurl;
	}
	public String getOrdertype() {
		return ordertype;
	}
	public void setAllurl(String allurl) {
		this.allurl = allurl;
	}
	public void setMonthurl(String monthurl) {
		this.monthurl = monthurl;
	}
	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}
	
	

}
