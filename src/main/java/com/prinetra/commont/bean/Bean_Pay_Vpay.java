/*
 * Carries the fields of one pay request as plain strings. Each field is public and also wrapped by
 * a getter and setter over the same variable. Nothing is checked or converted, and every field
 * stays null until something assigns it. The class does not extend Base_Bean.
 */
package com.prinetra.commont.bean;

public class Bean_Pay_Vpay {

	
	public String uid;
//	用户的ID
	
	public String oid;
   public String spsuc;
 // PAY SUCCESS
   public String spid;
 
//SP提供商的编号
   public String spreq;
 // SP PAY REQUEST
   public String mz;
  // 分值
   public String wzm;
   public String notify_url;
   // 回调地址
   public String md5;
   /**
    * Direct field writes and the setters reach the same variable, so either path works, and
    * neither looks at the value it stores.
    */
   public String mob;
   public String requrl;

	public String getMd5() {
		return md5;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public String getMob() {
		return mob;
	}
	public void setMob(String mob) {
		this.mob = mob;
	}
	public String getMz() {
		return mz;
	}
	public void setMz(String mz) {
		this.mz = mz;
	}
	public String getNotify_url() {
		return notify_url;
	}
	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
	public String getOid() {
		return oid;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}
	public String getRequrl() {
		return requrl;
	}
	public void setRequrl(String requrl) {
		this.requrl = requrl;
	}
	public String getSpid() {
		return spid;
	}
	public void setSpid(String spid) {
		this.spid = spid;
	}
	public String getSpreq() {
		return spreq;
	}
	public void setSpreq(String spreq) {
		this.spreq = spreq;
	}
	public String getSpsuc() {
		return spsuc;
	}
	public void setSpsuc(String spsuc) {
		this.spsuc = spsuc;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getWzm() {
		return wzm;
	}
	public void setWzm(String wzm) {
		this.wzm = wzm;
	}

}
