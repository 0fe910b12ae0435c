/*
 * Holds two public integer fields and nothing else.
 */
package org.mivalor.comment.net.bean;

public class Strong_BaseBeanI {

	public int wf_temp;
	public int wf_length;

}
