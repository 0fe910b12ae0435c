/*
 * A tab bean whose books already arrive as a list, unlike the home beans, which carry JSON text to
 * parse.
 */
package com.prinetra.commont.bean;

import java.util.List;

/**
 * One tab of a book page's recommendations: its name, the tags for more, and its books.
 */
public class Bean_ShopTab extends Base_Bean {

	public String name;
	public String more;
	/**
	 * Null when the server's answer has no books for the tab.
	 */
	public List<Bean_Book> data;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMore() {
		return more;
	}

	public void setMore(String more) {
		this.more = more;
	}

	public List<Bean_Book> getData() {
		return data;
	}

	public void setData(List<Bean_Book> data) {
		this.data = data;
	}

}
