/*
 * Holds one chapter record as plain data: ids for the chapter, its novel and the chapters before
 * and after it, title and content text, a byte count, flags, date strings and a save time. Every
 * field is public and also has a getter and setter that copy the value unchanged, so direct field
 * writes and setter calls change the same state and neither path checks input. The only derived
 * value is isVip(), which reads the int isvip field.
 */
package com.prinetra.commont.bean;

public class Bean_Chapter  extends Base_Bean{

	public String novelid;
	public long chapterid;
	/**
	 * prevchapterid and nextchapterid start at 0 on a new instance, and nothing here checks them
	 * against chapterid, so a caller must set all three itself.
	 */
	public long prevchapterid;
	public long nextchapterid;
	public int chapterbyte;
	public String chaptertitle;
	public String chaptercontent;
	public int isvip;
	/**
	 * createdatetime and creatdatetime are separate fields with separate accessors, so writing one
	 * leaves the other unchanged.
	 */
	public String createdatetime;
	public String authorintro;
	public String creatdatetime;
	public int chapterindex;
	/**
	 * title is stored apart from chaptertitle, and setting either does not affect the other.
	 */
	public String title;
	public long savetime;
	/**
	 * 已经删除
	 */
	public boolean hasdelete;
	public boolean isscpass;
	/**
	 * 是否推荐
	 */
	public boolean istuigao;
	public String titlenum;

	public Bean_Chapter() {
		super();
	}


	public String getAuthorintro() {
		return authorintro;
	}


	public int getChapterbyte() {
		return chapterbyte;
	}


	public String getChaptercontent() {
		return chaptercontent;
	}


	public long getChapterid() {
		return chapterid;
	}


	public int getChapterindex() {
		return chapterindex;
	}


	public String getChaptertitle() {
		return chaptertitle;
	}


	public String getCreatdatetime() {
		return creatdatetime;
	}


	public String getCreatedatetime() {
		return createdatetime;
	}


	public int getIsvip() {
		return isvip;
	}


	public long getNextchapterid() {
		return nextchapterid;
	}


	public String getNovelid() {
		return novelid;
	}


	public long getPrevchapterid() {
		return prevchapterid;
	}


	public long getSavetime() {
		return savetime;
	}


	public String getTitle() {
		return title;
	}


	public String getTitlenum() {
		return titlenum;
	}


	public  boolean isHasdelete() {
		return hasdelete;
	}



	/**
	 * isscpass() and istuigao() return the raw boolean fields; the matching setters are
	 * setIsscpass and setIstuigao.
	 */
	public boolean isscpass() {
		return isscpass;
	}


	public boolean istuigao() {
		return istuigao;
	}


	/**
	 * True only when isvip is exactly 1; for example 0, 2 or -1 all give false.
	 */
	public boolean isVip() {
		return getIsvip()==1;
	}


	public void setAuthorintro(String authorintro) {
		this.authorintro = authorintro;
	}

	public void setChapterbyte(int chapterbyte) {
		this.chapterbyte = chapterbyte;
	}


	public void setChaptercontent(String chaptercontent) {
		this.chaptercontent = chaptercontent;
	}

	public void setChapterid(long chapterid) {
		this.chapterid = chapterid;
	}


	public void setChapterindex(int chapterindex) {
		this.chapterindex = chapterindex;
	}


	public void setChaptertitle(String chaptertitle) {
		this.chaptertitle = chaptertitle;
	}


	public void setCreatdatetime(String creatdatetime) {
		this.creatdatetime = creatdatetime;
	}

	public void setCreatedatetime(String createdatetime) {
		this.createdatetime = createdatetime;
	}	

	public void setHasdelete(boolean hasdelete) {
		this.hasdelete = hasdelete;
	}


	public void setIsscpass(boolean isscpass) {
		this.isscpass = isscpass;
	}


	public void setIstuigao(boolean istuigao) {
		this.istuigao = istuigao;
	}


	public void setIsvip(int isvip) {
		this.isvip = isvip;
	}


	public void setNextchapterid(long nextchapterid) {
		this.nextchapterid = nextchapterid;
	}


	public void setNovelid(String novelid) {
		this.novelid = novelid;
	}

	public void setPrevchapterid(long prevchapterid) {
		this.prevchapterid = prevchapterid;
	}

	public void setSavetime(long savetime) {
		this.savetime = savetime;
	}


	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitlenum(String titlenum) {
		this.titlenum = titlenum;
	}



}
