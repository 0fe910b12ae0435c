/*
 * Holds one search history string in a public field, also reachable through accessors, and null
 * until set.
 */
package com.prinetra.commont.bean;

public class Search_History {

	public String mHistory_Search;
	public String getmHistory_Search() {
		return mHistory_Search;
	}
	public void setmHistory_Search(String mHistory_Search) {
		this.mHistory_Search = mHistory_Search;
	}
}
