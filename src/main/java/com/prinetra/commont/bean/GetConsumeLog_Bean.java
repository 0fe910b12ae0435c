/*
 * A getter-only bean for one row of the consumption log; every value is kept as the server's text.
 */
package com.prinetra.commont.bean;

/**
 * One consumption record (chapter subscription or tip).
 */
public class GetConsumeLog_Bean extends Base_Bean {

	public String bookname;
	public String creatdatetime;
	/**
	 * The price, and num below, are strings; convert them before doing any arithmetic.
	 */
	public String totalprice;
	public String num;
	public String consumetype;
	public String consumeinfo;

	public String getBookname() {
		return bookname;
	}

	public String getCreatdatetime() {
		return creatdatetime;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public String getNum() {
		return num;
	}

	public String getConsumetype() {
		return consumetype;
	}

	public String getConsumeinfo() {
		return consumeinfo;
	}

}
