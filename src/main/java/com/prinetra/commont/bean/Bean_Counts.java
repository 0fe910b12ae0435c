/*
 * Holds twenty-two int counters. Seven quantities (yuepiao, store, hits, comment, support, order,
 * redpack) each come in all, week and month forms, plus monthgengxin, which has only a month form.
 * Each field is public, starts at 0 and has a getter and setter that copy the value unchanged.
 * Nothing here relates the week, month and all values to one another or keeps any of them
 * non-negative.
 */
package com.prinetra.commont.bean;

public class Bean_Counts extends Base_Bean{

	/**
	 * The explicit 0 initialisers match Java's int default, so a counter the source never sets
	 * reads as 0. A caller cannot tell an absent count from a real zero.
	 */
	public int allyuepiao=0;
	public int weekyuepiao=0;
	public int monthyuepiao=0;
	public int allstore=0;
	public int weekstore=0;
	public int monthstore=0;
	public int allhits=0;
	public int weekhits=0;
	public int monthhits=0;
	public int allcomment=0;
	public int weekcomment=0;
	public int monthcomment=0;
	public int allsupport=0;
	public int weeksupport=0;
	public int monthsupport=0;
	public int allorder=0;
	public int weekorder=0;
	public int monthorder=0;
	public int allredpack=0;
	public int weekredpack=0;
	public int monthredpack=0;
	/**
	 * monthgengxin is the only counter with no all or week counterpart.
	 */
	public int monthgengxin=0;

	public Bean_Counts() {
		super();
	}


	/**
	 * The getters and setters follow alphabetical order, not the all/week/month grouping of the
	 * fields. Each one only reads or writes its field.
	 */
	public int getAllcomment() {
		return allcomment;
	}

	public int getAllhits() {
		return allhits;
	}


	public int getAllorder() {
		return allorder;
	}


	public int getAllredpack() {
		return allredpack;
	}


	public int getAllstore() {
		return allstore;
	}


	public int getAllsupport() {
		return allsupport;
	}


	public int getAllyuepiao() {
		return allyuepiao;
	}


	public int getMonthcomment() {
		return monthcomment;
	}

	public int getMonthgengxin() {
		return monthgengxin;
	}


	public int getMonthhits() {
		return monthhits;
	}


	public int getMonthorder() {
		return monthorder;
	}


	public int getMonthredpack() {
		return monthredpack;
	}


	public int getMonthstore() {
		return monthstore;
	}


	public int getMonthsupport() {
		return monthsupport;
	}


	public int getMonthyuepiao() {
		return monthyuepiao;
	}


	public int getWeekcomment() {
		return weekcomment;
	}


	public int getWeekhits() {
		return weekhits;
	}


	public int getWeekorder() {
		return weekorder;
	}


	public int getWeekredpack() {
		return weekredpack;
	}


	public int getWeekstore() {
		return weekstore;
	}


	public int getWeeksupport() {
		return weeksupport;
	}


	public int getWeekyuepiao() {
		return weekyuepiao;
	}


	public void setAllcomment(int allcomment) {
		this.allcomment = allcomment;
	}


	/**
	 * Setters take int, so a count above 2,147,483,647 must be narrowed by the caller before it
	 * can be stored here.
	 */
	public void setAllhits(int allhits) {
		this.allhits = allhits;
	}


	public void setAllorder(int allorder) {
		this.allorder = allorder;
	}


	public void setAllredpack(int allredpack) {
		this.allredpack = allredpack;
	}


	public void setAllstore(int allstore) {
		this.allstore = allstore;
	}


	public void setAllsupport(int allsupport) {
		this.allsupport = allsupport;
	}


	public void setAllyuepiao(int allyuepiao) {
		this.allyuepiao = allyuepiao;
	}


	public void setMonthcomment(int monthcomment) {
		this.monthcomment = monthcomment;
	}


	public void setMonthgengxin(int monthgengxin) {
		this.monthgengxin = monthgengxin;
	}


	public void setMonthhits(int monthhits) {
		this.monthhits = monthhits;
	}


	public void setMonthorder(int monthorder) {
		this.monthorder = monthorder;
	}


	public void setMonthredpack(int monthredpack) {
		this.monthredpack = monthredpack;
	}


	public void setMonthstore(int monthstore) {
		this.monthstore = monthstore;
	}


	public void setMonthsupport(int monthsupport) {
		this.monthsupport = monthsupport;
	}


	public void setMonthyuepiao(int monthyuepiao) {
		this.monthyuepiao = monthyuepiao;
	}


	public void setWeekcomment(int weekcomment) {
		this.weekcomment = weekcomment;
	}


	public void setWeekhits(int weekhits) {
		this.weekhits = weekhits;
	}


	public void setWeekorder(int weekorder) {
		this.weekorder = weekorder;
	}


	public void setWeekredpack(int weekredpack) {
		this.weekredpack = weekredpack;
	}


	public void setWeekstore(int weekstore) {
		this.weekstore = weekstore;
	}


	public void setWeeksupport(int weeksupport) {
		this.weeksupport = weeksupport;
	}


	public void setWeekyuepiao(int weekyuepiao) {
		this.weekyuepiao = weekyuepiao;
	}

	
	
}
