/*
 * Groups three lists of Bean_GiveMoney entries, one each for alipay, wechat and vpay, with a
 * description string for each list and one shared notice string. The lists start null until a
 * setter supplies one, while the four strings start as empty strings.
 */
package com.prinetra.commont.bean;

import java.util.ArrayList;
import java.util.List;

public class Bean_GMtab  extends Base_Bean {

	public ArrayList<Bean_GiveMoney> alipay;
	public ArrayList<Bean_GiveMoney> wechat;
	public ArrayList<Bean_GiveMoney> vpay;

	public String alipaydescription="";
	public String wechatdescription="";
	public String vpaydescription="";

	public Bean_GMtab() {
		super();
	}


	/**
	 * getAlipay is declared to return List, while the field and setAlipay use ArrayList; getVpay
	 * and getWechat return ArrayList.
	 */
	public List<Bean_GiveMoney> getAlipay() {
		return alipay;
	}


	public String getAlipaydescription() {
		return alipaydescription;
	}


	/**
	 * notice sits among the methods but is an ordinary public field, set to an empty string like
	 * the descriptions.
	 */
	public String notice="";

	public String getNotice() {
		return notice;
	}



	public ArrayList<Bean_GiveMoney> getVpay() {
		return vpay;
	}


	public String getVpaydescription() {
		return vpaydescription;
	}


	public ArrayList<Bean_GiveMoney> getWechat() {
		return wechat;
	}


	public String getWechatdescription() {
		return wechatdescription;
	}


	public void setAlipay(ArrayList<Bean_GiveMoney> alipay) {
		this.alipay = alipay;
	}


	public void setAlipaydescription(String alipaydescription) {
		this.alipaydescription = alipaydescription;
	}


	public void setNotice(String notice) {
		this.notice = notice;
	}


	public void setVpay(ArrayList<Bean_GiveMoney> vpay) {
		this.vpay = vpay;
	}


	public void setVpaydescription(String vpaydescription) {
		this.vpaydescription = vpaydescription;
	}


	public void setWechat(ArrayList<Bean_GiveMoney> wechat) {
		this.wechat = wechat;
	}


	public void setWechatdescription(String wechatdescription) {
		this.wechatdescription = wechatdescription;
	}


}
