/*
 * A single getter-only field read from the bindings answer.
 */
package com.prinetra.commont.bean;

/**
 * The account's bindings: the bound phone number, empty when none.
 */
public class Bean_User_Bind extends Base_Bean {

	public String phonenum;

	public String getPhonenum() {
		return phonenum;
	}

}
