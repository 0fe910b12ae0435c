/*
 * Describes one item in the list carried by ListBean.GetVipPayItemList, with private fields
 * reached only through accessors. The int fields read 0 and the strings null until set, so from
 * the fields alone an explicit 0 cannot be told from a value never assigned.
 */
package com.prinetra.commont.bean;

public class GetVipPayItemList_Bean extends Base_Bean{

	private String describe;
	private String flagimg;
	private String flagtitle;
	private int ismonthvip;
	private int month;
	private int monthpoint;
	private int ordinnary;
	private int showflag;
	public String getDescribe() {
		return describe;
	}
	public String getFlagimg() {
		return flagimg;
	}
	public String getFlagtitle() {
		return flagtitle;
	}
	public int getIsmonthvip() {
		return ismonthvip;
	}
	public int getMonth() {
		return month;
	}
	public int getMonthpoint() {
		return monthpoint;
	}
	public int getOrdinnary() {
		return ordinnary;
	}
	public int getShowflag() {
		return showflag;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public void setFlagimg(String flagimg) {
		this.flagimg = flagimg;
	}
	public void setFlagtitle(String flagtitle) {
		this.flagtitle = flagtitle;
	}
	public void setIsmonthvip(int ismonthvip) {
		this.ismonthvip = ismonthvip;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public void setMonthpoint(int monthpoint) {
		this.monthpoint = monthpoint;
	}
	public void setOrdinnary(int ordinnary) {
		this.ordinnary = ordinnary;
	}
	public void setShowflag(int showflag) {
		this.showflag = showflag;
	}

	/**
	 * Returns exactly what the inherited toString returns, so this override changes nothing.
	 */
	@Override
	public String toString() {
		return super.toString();
	}

}
