/*
 * A getter-only popup bean shaped like the banner bean, with bookname in place of chapterid.
 */
package com.prinetra.commont.bean;

/**
 * The yearly popup: shown when isvalid is 1; jumptype says what a tap opens.
 */
public class Bean_YearlyClient extends Base_Bean {

	public int isvalid;
	public int jumptype;
	/**
	 * novelid and url default to empty, so a jump that uses neither finds empty text, not null.
	 */
	public String novelid = "";
	public String bookname;
	public String url = "";
	public String title;
	public String info;
	public String image;

	public int getIsvalid() {
		return isvalid;
	}

	public int getJumptype() {
		return jumptype;
	}

	public String getNovelid() {
		return novelid;
	}

	public String getBookname() {
		return bookname;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getInfo() {
		return info;
	}

	public String getImage() {
		return image;
	}

}
