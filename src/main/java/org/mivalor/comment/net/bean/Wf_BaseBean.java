/*
 * Holds the common fields of a network reply, with a getter and setter for most of them and all
 * fields public as well. A reply whose fields are never set reads as wf_code CODE_TIME_OUT,
 * isSucess false and wf_pagesize 1.
 */
package org.mivalor.comment.net.bean;

public class Wf_BaseBean {
	// 注意：该类没有混淆
	public static final int CODE_TIME_OUT = Integer.MAX_VALUE;

	/**
	 * Starts at CODE_TIME_OUT, Integer.MAX_VALUE, so an unset code keeps that value rather than 0.
	 */
	public int wf_code = CODE_TIME_OUT;// 返回状态
	public String wf_message;// 返回信息
	public String message;
	public String android;
	public int wf_pagesize = 1;// 下一页请求页数
	public int wf_type;// 协议模版
	/**
	 * Starts at 0 and changes only through its setter or direct field writes.
	 */
	public int wf_request_id = 0;
	public boolean isSucess = false;
	public String wf_result;

	public String getAndroid() {
		return android;
	}

	public String getMessage() {
		return message;
	}

	public int getWf_code() {
		return wf_code;
	}

	public String getWf_message() {
		return wf_message;
	}

	public int getWf_pagesize() {
		return wf_pagesize;
	}

	public int getWf_request_id() {
		return wf_request_id;
	}

	public String getWf_result() {
		return wf_result;
	}

	public int getWf_type() {
		return wf_type;
	}

	public boolean isSucess() {
		return isSucess;
	}

	public void setAndroid(String android) {
		this.android = android;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSucess(boolean isSucess) {
		this.isSucess = isSucess;
	}

	public void setWf_code(int wf_code) {
		this.wf_code = wf_code;
	}

	public void setWf_message(String wf_message) {
		this.wf_message = wf_message;
	}

	public void setWf_pagesize(int wf_pagesize) {
		this.wf_pagesize = wf_pagesize;
	}

	public void setWf_request_id(int wf_request_id) {
		this.wf_request_id = wf_request_id;
	}

	public void setWf_result(String wf_result) {
		this.wf_result = wf_result;
	}

	public void setWf_type(int wf_type) {
		this.wf_type = wf_type;
	}

}
