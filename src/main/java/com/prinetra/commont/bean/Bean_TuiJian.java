/*
 * A getter-only banner bean; the caller reads isvalid and jumptype to decide whether the banner
 * shows and where a tap leads.
 */
package com.prinetra.commont.bean;

/**
 * A recommendation banner: shown when isvalid is 1; jumptype says what a tap opens (book,
 * recharge, url, sign-in, reader at chapterid...).
 */
public class Bean_TuiJian extends Base_Bean {

	public int isvalid;
	public int jumptype;
	/**
	 * These three default to empty, so a jump type that does not use one of them finds empty text
	 * rather than null.
	 */
	public String novelid = "";
	public String chapterid = "";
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

	public String getChapterid() {
		return chapterid;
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
