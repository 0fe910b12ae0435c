/*
 * A getter-only bean for one recommended book; every field, counts included, is kept as text.
 */
package com.prinetra.commont.bean;

/**
 * A book the store recommends to the user (shelf header and recommendation pages).
 */
public class Bean_Getuserstoretuijian extends Base_Bean {

	public String novelid;
	public String bookname;
	public String intro;
	public String image;
	public String classname;
	/**
	 * A flag in string form as the server sends it, not a boolean, so compare it as text.
	 */
	public String isserial;
	/**
	 * Kept as text, so any number formatting is left to the caller.
	 */
	public String wordcount;

	public String getNovelid() {
		return novelid;
	}

	public String getBookname() {
		return bookname;
	}

	public String getIntro() {
		return intro;
	}

	public String getImage() {
		return image;
	}

	public String getClassname() {
		return classname;
	}

	public String getIsserial() {
		return isserial;
	}

	public String getWordcount() {
		return wordcount;
	}

}
