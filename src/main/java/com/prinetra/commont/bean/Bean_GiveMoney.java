/*
 * Describes one option as eighteen private fields, each with a getter and setter that store the
 * value unchanged. The fields are names, descriptions, titles and a tag image string, plus ints
 * such as point, discount, month, original, enable, ismonthvip, renewaltype, totalcount and
 * giftticketnum. Instances are the list elements that Bean_GMtab groups under alipay, wechat and
 * vpay. No method here derives one field from another.
 */
package com.prinetra.commont.bean;

/**
 * 打赏金币
 * 
 * 付费
 * 
 * */
public     class Bean_GiveMoney extends Base_Bean{

	private String name;
	private String desc;
	/**
	 * point, discount and original are independent ints. Nothing here computes one from the others
	 * or limits their range.
	 */
	private int point;
	private int discount;
	private int month;
	private String discountdesc;
	private String note;
	private String vipdesc;
	/**
	 * enable, ismonthvip and renewaltype are ints, not booleans, and no accessor here turns them
	 * into true or false, so callers compare the numbers themselves.
	 */
	private int enable;
	private String flagtitle;
	private String tagimg;
	private String vipname;
	private String viptitle;
	private int original;
	private int ismonthvip;
	private int renewaltype;
	private int totalcount;
	private int giftticketnum;

	public int getIsmonthvip() {
		return ismonthvip;
	}
	public int getRenewaltype() {
		return renewaltype;
	}
	
	public String getDesc() {
		return desc;
	}

	public int getDiscount() {
		return discount;
	}

	public String getDiscountdesc() {
		return discountdesc;
	}

	public int getEnable() {
		return enable;
	}

	public String getFlagtitle() {
		return flagtitle;
	}

	public int getGiftticketnum() {
		return giftticketnum;
	}

	public int getMonth() {
		return month;
	}

	public String getName() {
		return name;
	}

	public String getNote() {
		return note;
	}

	public int getOriginal() {
		return original;
	}

	public int getPoint() {
		return point;
	}
 

	public String getTagimg() {
		return tagimg;
	}

	public int getTotalcount() {
		return totalcount;
	}

	public String getVipdesc() {
		return vipdesc;
	}

	public String getVipname() {
		return vipname;
	}

	public String getViptitle() {
		return viptitle;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public void setDiscountdesc(String discountdesc) {
		this.discountdesc = discountdesc;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public void setFlagtitle(String flagtitle) {
		this.flagtitle = flagtitle;
	}

	public void setGiftticketnum(int giftticketnum) {
		this.giftticketnum = giftticketnum;
	}

	public void setIsmonthvip(int ismonthvip) {
		this.ismonthvip = ismonthvip;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setOriginal(int original) {
		this.original = original;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public void setRenewaltype(int renewaltype) {
		this.renewaltype = renewaltype;
	}

	public void setTagimg(String tagimg) {
		this.tagimg = tagimg;
	}

	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}

	public void setVipdesc(String vipdesc) {
		this.vipdesc = vipdesc;
	}

	public void setVipname(String vipname) {
		this.vipname = vipname;
	}

	public void setViptitle(String viptitle) {
		this.viptitle = viptitle;
	}
 
	
}
