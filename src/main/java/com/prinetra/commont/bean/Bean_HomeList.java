/*
 * A bean for one home or list block that carries the two ints that choose its layout and its
 * books, both as raw JSON text and as a parsed list.
 */
package com.prinetra.commont.bean;

import java.util.List;

/**
 * One block of the store home or a list page: data is the JSON text of its books, which the
 * caller parses into tr_booklist; type and formate pick the view.
 */
public class Bean_HomeList extends Base_Bean {

	/**
	 * Together with formate, this picks the view; setType lets a caller change it after parsing.
	 */
	public int type;
	public int formate;
	public String name;
	public String desc;
	public String tag;
	public String more;
	/**
	 * Defaults to empty rather than null when the server sends none.
	 */
	public String timestamp = "";
	public String data;
	/**
	 * Stays null until setTr_booklist is called with the books parsed from data.
	 */
	public List<Bean_Book> tr_booklist;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getFormate() {
		return formate;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getTag() {
		return tag;
	}

	public String getMore() {
		return more;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getData() {
		return data;
	}

	public List<Bean_Book> getTr_booklist() {
		return tr_booklist;
	}

	public void setTr_booklist(List<Bean_Book> tr_booklist) {
		this.tr_booklist = tr_booklist;
	}

}
