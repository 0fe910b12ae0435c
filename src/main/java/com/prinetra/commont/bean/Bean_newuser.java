/*
 * Adds one message string to Base_Bean, null until set, reachable both as a public field and
 * through accessors.
 */
package com.prinetra.commont.bean;

public class Bean_newuser extends Base_Bean {

	public String givemessage;

	public String getGivemessage() {
		return givemessage;
	}

	public void setGivemessage(String givemessage) {
		this.givemessage = givemessage;
	}
	
	
	
}
