/*
 * A one-field row bean that takes its title at construction; nothing else is set.
 */
package com.prinetra.commont.bean;

/**
 * A row that shows one line of text.
 */
public class Bean_Title extends Base_Bean {

	public String title;

	public Bean_Title(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

}
