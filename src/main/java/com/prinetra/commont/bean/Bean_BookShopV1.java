/*
 * A shop section bean: its books arrive as JSON text and stay there until a caller parses them and
 * stores the result.
 */
package com.prinetra.commont.bean;

import java.util.List;

/**
 * One section of the book shop: data is the JSON text of its books (or tabs when type is "tab"),
 * which the caller parses into tr_booklist.
 */
public class Bean_BookShopV1 extends Base_Bean {

	/**
	 * Defaults to empty, so a missing type reads as empty text rather than null.
	 */
	public String type = "";
	public String name;
	public String data;
	/**
	 * Null until setTr_booklist is called; nothing here fills it from data.
	 */
	public List<Bean_Book> tr_booklist;

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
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
