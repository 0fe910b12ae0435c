/*
 * A mutable record for one book that can be on the shelf, in the reading history, or both:
 * book_self and book_history are separate ints, so one row serves both lists. The reading position
 * lives in read_tid and read_position, which WL_Reader updates when a chapter opens. The class
 * holds only fields and accessors, and it has no logic.
 */
package com.prinetra.commont.dbbean;

import h.j.a.b.a.b;
import h.j.a.b.a.e_2;
import h.j.a.b.a.f_2;
import h.j.a.b.a.h_2;

/**
 * A book on the shelf or in the reading history (ShelfStore's database), keyed by bookid; local
 * books have negative ids and keep their Local_Book id in bookimage.
 */
@h_2(name = "nomal_book")
public class Nomal_Book {

	/**
	 * A long key; the class note says negative values mark local books, so the sign tells what
	 * bookimage below holds.
	 */
	@e_2
	@f_2
	public long bookid;

	@b(column = "bookname")
	public String bookname;

	@b(column = "author")
	public String author;

	@b(column = "dia")
	public String dia;

	/**
	 * Its meaning depends on the sign of bookid: for a local book it holds the Local_Book id (see
	 * the class note).
	 */
	@b(column = "bookimage")
	public String bookimage;

	@b(column = "sum")
	public int sum;

	@b(column = "state")
	public String state;

	@b(column = "cate")
	public String cate;

	@b(column = "createtime")
	public long createtime;

	@b(column = "updatetime")
	public long updatetime;

	/**
	 * A boolean flag that is changed only through setHasupdata.
	 */
	@b(column = "hasupdata")
	public boolean hasupdata;

	@b(column = "favtetime")
	public long favtetime;

	@b(column = "read_time")
	public long read_time;

	@b(column = "book_self")
	public int book_self;

	@b(column = "book_history")
	public int book_history;

	/**
	 * Empty rather than null by default; WL_Reader compares it with the chapter it opens, and when
	 * they differ it stores the new tid and resets read_position to 0.
	 */
	@b(column = "read_tid")
	public String read_tid = "";

	/**
	 * An offset inside the read_tid chapter, meaningful only together with it, which is why
	 * WL_Reader sets it to zero whenever the chapter changes.
	 */
	@b(column = "read_position")
	public int read_position;

	public long getBookid() {
		return bookid;
	}

	public void setBookid(long bookid) {
		this.bookid = bookid;
	}

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDia() {
		return dia;
	}

	public void setDia(String dia) {
		this.dia = dia;
	}

	public String getBookimage() {
		return bookimage;
	}

	public void setBookimage(String bookimage) {
		this.bookimage = bookimage;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCate() {
		return cate;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}

	public long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public long getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

	public boolean isHasupdata() {
		return hasupdata;
	}

	public void setHasupdata(boolean hasupdata) {
		this.hasupdata = hasupdata;
	}

	public void setFavtetime(long favtetime) {
		this.favtetime = favtetime;
	}

	public void setRead_time(long read_time) {
		this.read_time = read_time;
	}

	public int getBook_self() {
		return book_self;
	}

	public void setBook_self(int book_self) {
		this.book_self = book_self;
	}

	public void setBook_history(int book_history) {
		this.book_history = book_history;
	}

	public String getRead_tid() {
		return read_tid;
	}

	public void setRead_tid(String read_tid) {
		this.read_tid = read_tid;
	}

	public int getRead_position() {
		return read_position;
	}

	public void setRead_position(int read_position) {
		this.read_position = read_position;
	}

}
