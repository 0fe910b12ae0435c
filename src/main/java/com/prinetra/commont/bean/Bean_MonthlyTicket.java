/*
 * Holds one record with an id, a novel id, a book name, a creation time string, two ticket counts
 * and an info string, all private with plain accessors.
 */
package com.prinetra.commont.bean;

public class Bean_MonthlyTicket  extends Base_Bean{

	private int id;
	private int novelid;
	private String bookname;
	private String creatdatetime;
	// 赠送月票数
	private int ticketnum;
	// 剩余月票数
	private int remaindernum;
	/**
	 * Nothing here checks ticketnum against remaindernum, or that either one is non-negative.
	 */
	private String info;

	public String getBookname() {
		return bookname;
	}

	public String getCreatdatetime() {
		return creatdatetime;
	}

	public int getId() {
		return id;
	}

	public String getInfo() {
		return info;
	}

	public int getNovelid() {
		return novelid;
	}

	public int getRemaindernum() {
		return remaindernum;
	}

	public int getTicketnum() {
		return ticketnum;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public void setCreatdatetime(String creatdatetime) {
		this.creatdatetime = creatdatetime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setNovelid(int novelid) {
		this.novelid = novelid;
	}

	public void setRemaindernum(int remaindernum) {
		this.remaindernum = remaindernum;
	}

	public void setTicketnum(int ticketnum) {
		this.ticketnum = ticketnum;
	}

	@Override
	public String toString() {
		// Lists all seven fields in declaration order and wraps the three strings in single
		// quotes, so a null string prints as 'null'. For example, id 1, novelid 5 and bookname "A"
		// begin the text as Bean_MonthlyTicket{id=1, novelid=5, bookname='A', …
		return "Bean_MonthlyTicket{" +
				"id=" + id +
				", novelid=" + novelid +
				", bookname='" + bookname + '\'' +
				", creatdatetime='" + creatdatetime + '\'' +
				", ticketnum=" + ticketnum +
				", remaindernum=" + remaindernum +
				", info='" + info + '\'' +
				'}';
	}
}
