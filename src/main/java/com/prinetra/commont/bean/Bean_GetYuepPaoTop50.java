/*
 * Holds one ranked entry as four private ints with plain accessors. Here novelid is an int, unlike
 * the String novelid in Bean_Chapter.
 */
package com.prinetra.commont.bean;

public class Bean_GetYuepPaoTop50 extends Base_Bean{

	// ticketindex 月票排名
	// novelid 小说id
	// ticketcount 月票数量
	// ticketdiff 月票差值

	private int ticketindex;
	private int novelid;
	private int ticketcount;
	private int ticketdiff;
	public int getNovelid() {
		return novelid;
	}
	public int getTicketcount() {
		return ticketcount;
	}
	public int getTicketdiff() {
		return ticketdiff;
	}
	public int getTicketindex() {
		return ticketindex;
	}
	public void setNovelid(int novelid) {
		this.novelid = novelid;
	}
	public void setTicketcount(int ticketcount) {
		this.ticketcount = ticketcount;
	}
	public void setTicketdiff(int ticketdiff) {
		this.ticketdiff = ticketdiff;
	}
	public void setTicketindex(int ticketindex) {
		this.ticketindex = ticketindex;
	}
	/**
	 * Delegates to super and adds none of the four fields to the text.
	 */
	@Override
	public String toString() {
		return super.toString();
	}


}
