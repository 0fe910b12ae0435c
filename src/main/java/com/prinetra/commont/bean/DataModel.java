/*
 * Keeps one private label string, reached only through getLabel and setLabel.
 */
package com.prinetra.commont.bean;

public class DataModel {

	private String mLabel;

	public String getLabel() {
		return mLabel;
	}

	public void setLabel(String mLabel) {
		this.mLabel = mLabel;
	}
}
