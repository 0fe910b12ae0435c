/*
 * A getter-only bean; the caller must parse data before the words can be shown.
 */
package com.prinetra.commont.bean;

/**
 * One entry of the search page's hot words: data is the JSON text of a list of strings.
 */
public class Bean_HotKeys extends Base_Bean {

	public String type;
	public String data;

	public String getType() {
		return type;
	}

	public String getData() {
		return data;
	}

}
