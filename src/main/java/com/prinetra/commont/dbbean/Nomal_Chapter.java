/*
 * A plain record for one catalogue entry; preTid, nextTid and chaptercontent have setters only.
 */
package com.prinetra.commont.dbbean;

/**
 * One entry of a book's stored catalog (JSON file): chapter tid of book bid and its neighbours.
 */
public class Nomal_Chapter {

	public String bid;
	/**
	 * Kept as text, but WL_Reader runs Long.parseLong on it before the whole-book offer, so a VIP
	 * chapter's tid must be numeric.
	 */
	public String tid;
	public String preTid;
	public String nextTid;
	public String title;
	/**
	 * WL_Reader sends a chapter with this flag set through the login and purchase path; others are
	 * fetched directly.
	 */
	public boolean vip;
	public String chaptercontent;

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setPreTid(String preTid) {
		this.preTid = preTid;
	}

	public void setNextTid(String nextTid) {
		this.nextTid = nextTid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public void setChaptercontent(String chaptercontent) {
		this.chaptercontent = chaptercontent;
	}

}
