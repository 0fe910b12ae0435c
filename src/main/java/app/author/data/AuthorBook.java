/*
 * Holds one author-side book in public fields, each carrying a column string such as "bookname",
 * under the h_2 name "author_books". AuthorBookDao reads and writes these objects. Its saveBook
 * stamps updateTime, and also createTime on a first save, in milliseconds. Most fields start with
 * non-null defaults: empty strings, zero numbers, false, and "{}" for infos. bookName has no
 * default and stays null until setBookName.
 */
package app.author.data;

import h.j.a.b.a.b;
import h.j.a.b.a.e_2;
import h.j.a.b.a.f_2;
import h.j.a.b.a.h_2;

@h_2(name = "author_books")
public class AuthorBook {

	/**
	 * getBookId is a long field despite its getter-like name. setBookId and getBookId() are its
	 * only accessors here, and it starts at 0.
	 */
	@e_2
	@f_2
	public long getBookId;

	@b(column = "bookname")
	public String bookName;

	@b(column = "author")
	public String author = "";

	/**
	 * note carries the column string "dia". setNote is its setter, and toString prints it under
	 * the label dia.
	 */
	@b(column = "dia")
	public String  note = "";

	@b(column = "sum")
	public int   sum = 0;

	@b(column = "state")
	public String state = "";

	@b(column = "cate")
	public String category = "";

	/**
	 * createTime, favTime and updateTime are plain longs starting at 0. AuthorBookDao.saveBook
	 * fills createTime and updateTime with System.currentTimeMillis().
	 */
	@b(column = "createtime")
	public long  createTime = 0;

    @b(column = "favtetime")
	public long  favTime = 0;

	@b(column = "updatetime")
    public long  updateTime = 0;

	@b(column = "hasupdata")
	public boolean hasUpdate = false;

	@b(column = "infos")
	public String  infos = "{}";

	@b(column = "pre_chapter")
	public String preChapter = "";

    public long getBookId() {
	    return getBookId;
    }

    public String getPreChapter() {
        return preChapter;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setLegacyDia(String dia) {
    }

    public void setBookId(long bookid) {
        this.getBookId = bookid;
    }

    public void setLegacyState(String state) {
    }

    public void setBookName(String bookname) {
        this.bookName = bookname;
    }

    public void setCategory(String cate) {
        this.category = cate;
    }

    public void setCreateTime(long createtime) {
        this.createTime = createtime;
    }

    public void setNote(String dia) {
        this.note = dia;
    }

    public void setLegacyInfos(String infos) {
    }

    public void setPreChapter(String precpter) {
        this.preChapter = precpter;
    }

    public void setLegacyPreChapter(String title) {
    }

    public void setLegacyTitle(String title) {
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public void setUpdateTime(long updatetime) {
	    this.updateTime = updatetime;
    }


    @Override
	public String toString() {
		return "Author_Book [bookid=" + getBookId + ", bookname=" + bookName
				+ ", author=" + author + ", dia=" + note + ", sum=" + sum
				+ ", state=" + state + ", cate=" + category + ", createtime="
				+ createTime + ", favtetime=" + favTime + ", updatetime="
				+ updateTime + ", hasupdata=" + hasUpdate + ", infos="
				+ infos + "]";
	}
}
