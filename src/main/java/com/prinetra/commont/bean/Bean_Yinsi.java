/*
 * A single int field read through its getter; there is no setter.
 */
package com.prinetra.commont.bean;

/**
 * The privacy policy's current version; also posted on the EventBus when it changes.
 */
public class Bean_Yinsi extends Base_Bean {

	public int version;

	public int getVersion() {
		return version;
	}

}
