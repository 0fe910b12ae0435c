/*
 * A plain mutable record of an imported file's book data: name, author, description text, cover,
 * count, state, category and four long timestamps. It holds no logic. It mirrors Nomal_Book's
 * fields, but has no shelf, history or reading-position fields. It is keyed by a text id instead
 * of a number. bookimage, favtetime and read_time can be written here but have no getter.
 */
package com.prinetra.commont.dbbean;

import h.j.a.b.a.b;
import h.j.a.b.a.e_2;
import h.j.a.b.a.f_2;
import h.j.a.b.a.h_2;

/**
 * A text file imported from the device (LocalBookStore's database), keyed by its id.
 */
@h_2(name = "local_book")
public class Local_Book {

	/**
	 * A text key, unlike Nomal_Book's long bookid; the shelf record of a local book carries this
	 * id in its own bookimage field.
	 */
	@e_2
	@f_2
	public String bookid;

	@b(column = "bookname")
	public String bookname;

	@b(column = "author")
	public String author;

	@b(column = "dia")
	public String dia;

	@b(column = "bookimage")
	public String bookimage;

	@b(column = "sum")
	public int sum;

	@b(column = "state")
	public String state;

	@b(column = "cate")
	public String cate;

	/**
	 * Longs with no unit fixed here; the setters store whatever value the caller passes.
	 */
	@b(column = "createtime")
	public long createtime;

	@b(column = "updatetime")
	public long updatetime;

	@b(column = "favtetime")
	public long favtetime;

	@b(column = "read_time")
	public long read_time;

	public String getBookid() {
		return bookid;
	}

	public void setBookid(String bookid) {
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

	public void setFavtetime(long favtetime) {
		this.favtetime = favtetime;
	}

	public void setRead_time(long read_time) {
		this.read_time = read_time;
	}

}
