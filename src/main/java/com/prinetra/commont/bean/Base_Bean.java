/*
 * Keeps the server's numeric status and the inherited success flag in step.
 */
package com.prinetra.commont.bean;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import java.io.Serializable;

/**
 * Base of the beans the server answers with: code is the server's status (1 = success, negative =
 * error), message (inherited) the text for the user. Serializable so beans can travel in intents.
 */
public class Base_Bean extends Wf_BaseBean implements Serializable {

	/**
	 * Writing this field directly skips setCode and leaves the success flag as it was.
	 */
	public int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
		// Only 1 counts as success; 0 and every other value set the flag to false.
		setSucess(code == 1);
	}

}
