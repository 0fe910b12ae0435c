/*
 * A getter-only bean for one membership purchase row, filled from the server's answer.
 */
package com.prinetra.commont.bean;

/**
 * One membership purchase record; the times are text as the server gives them.
 */
public class Bean_GetVipMonthList extends Base_Bean {

	public String moreMemo;
	/**
	 * These are strings, not dates, so any formatting or comparison needs the caller to parse them
	 * first.
	 */
	public String startdatetime;
	public String enddatetime;
	public String payname;

	public String getMoreMemo() {
		return moreMemo;
	}

	public String getStartdatetime() {
		return startdatetime;
	}

	public String getEnddatetime() {
		return enddatetime;
	}

	public String getPayname() {
		return payname;
	}

}
