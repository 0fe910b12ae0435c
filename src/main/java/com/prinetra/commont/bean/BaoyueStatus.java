/*
 * Serializable holder for a status record: payment option lists for wechat and alipay, several
 * string lists of descriptions and remarks, two free-text strings, a list of ViprightBean entries
 * and the nested autoinfo and vipinfo objects. Only getAutoinfo, getVipinfo and getRemark guard
 * against null, each returning a fresh default when the field is unset; every other getter returns
 * the field as stored, null included. The nested types implement Serializable, which Java
 * serialization requires of each object reached from a serialized BaoyueStatus.
 */
package com.prinetra.commont.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:包月的状态
 */
public class BaoyueStatus implements Serializable{


    /**
     * Both wechat and alipay hold Bean_GiveMoney entries; neither getter substitutes an empty
     * list, so a missing value reaches callers as null.
     */
    private List<Bean_GiveMoney> wechat;

    private List<ViprightBean> vipright;

    /**
     * autodesc, yearautodesc and remark are plain string lists; of these only getRemark falls back
     * to an empty list.
     */
    private List<String> autodesc;

    private List<Bean_GiveMoney> alipay;

    private List<String> yearautodesc;

    private List<String> remark;

    private AutoinfoBean autoinfo;

    private VipinfoBean vipinfo;

    private String contractedremark;

    private String altercontractdesc;

    public List<Bean_GiveMoney> getAlipay() {
        return alipay;
    }

    public String getAltercontractdesc() {
        return altercontractdesc;
    }

    public List<String> getAutodesc() {
        return autodesc;
    }

    public AutoinfoBean getAutoinfo() {
        // A null autoinfo yields a new AutoinfoBean whose ints are 0 and booleans false; it is not
        // assigned to the field, so setters called on it do not change this status, and two calls
        // return two different objects.
        if(autoinfo==null){
            return new AutoinfoBean();
        }
        return autoinfo;
    }

    public String getContractedremark() {
        return contractedremark;
    }

    public List<String> getRemark() {
        // The empty ArrayList returned for a null remark is not stored, so adding to it has no
        // effect on this object; setRemark is the way to give it a list.
        if(remark==null){
            return new ArrayList<>();
        }
        // Returns the stored list itself, so edits made through it change this object's remark
        // list.
        return remark;
    }

    public VipinfoBean getVipinfo() {
        // Same fallback as getAutoinfo: a fresh VipinfoBean with isvip false, userid and vipclass
        // 0 and null strings, never stored back.
        if(vipinfo==null){
            return new VipinfoBean();
        }
        return vipinfo;
    }

    public List<ViprightBean> getVipright() {
        return vipright;
    }

    public List<Bean_GiveMoney> getWechat() {
        return wechat;
    }

    public List<String> getYearautodesc() {
        return yearautodesc;
    }

    public void setAlipay(List<Bean_GiveMoney> alipay) {
        this.alipay = alipay;
    }

    public void setAltercontractdesc(String altercontractdesc) {
        this.altercontractdesc = altercontractdesc;
    }

    public void setAutodesc(List<String> autodesc) {
        this.autodesc = autodesc;
    }

    public void setAutoinfo(AutoinfoBean autoinfo) {
        this.autoinfo = autoinfo;
    }

    public void setContractedremark(String contractedremark) {
        this.contractedremark = contractedremark;
    }

    public void setRemark(List<String> remark) {
        this.remark = remark;
    }

    public void setVipinfo(VipinfoBean vipinfo) {
        this.vipinfo = vipinfo;
    }

    public void setVipright(List<ViprightBean> vipright) {
        this.vipright = vipright;
    }

    public void setWechat(List<Bean_GiveMoney> wechat) {
        this.wechat = wechat;
    }

    public void setYearautodesc(List<String> yearautodesc) {
        this.yearautodesc = yearautodesc;
    }

    public static class ViprightBean implements Serializable {

        private String desc;
        private int id;
        private String layerdesc;
        private String tagimg;
        private String title;

        public String getDesc() {
            return desc;
        }

        public int getId() {
            return id;
        }

        public String getLayerdesc() {
            return layerdesc;
        }

        public String getTagimg() {
            return tagimg;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLayerdesc(String layerdesc) {
            this.layerdesc = layerdesc;
        }

        public void setTagimg(String tagimg) {
            this.tagimg = tagimg;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Three int codes and two flags; this class assigns no meaning to the int values, and the
     * fallback in getAutoinfo leaves them all at 0 and false.
     */
    public static class AutoinfoBean implements Serializable {

        private int autocontracttype;
        private int chargeresult;
        private int contractstate;
        private boolean firstcontract;
        private boolean yearfirstcontract;

        public int getAutocontracttype() {
            return autocontracttype;
        }

        public int getChargeresult() {
            return chargeresult;
        }

        public int getContractstate() {
            return contractstate;
        }

        public boolean isFirstcontract() {
            return firstcontract;
        }

        public boolean isYearfirstcontract() {
            return yearfirstcontract;
        }

        public void setAutocontracttype(int autocontracttype) {
            this.autocontracttype = autocontracttype;
        }

        public void setChargeresult(int chargeresult) {
            this.chargeresult = chargeresult;
        }

        public void setContractstate(int contractstate) {
            this.contractstate = contractstate;
        }

        public void setFirstcontract(boolean firstcontract) {
            this.firstcontract = firstcontract;
        }

        public void setYearfirstcontract(boolean yearfirstcontract) {
            this.yearfirstcontract = yearfirstcontract;
        }
    }

    /**
     * enddatetime is kept as a raw String; nothing here parses or checks it.
     */
    public static class VipinfoBean implements Serializable{

        private String enddatetime;
        private boolean isvip;
        private int userid;
        private int vipclass;
        private String viptagimg;

        public String getEnddatetime() {
            return enddatetime;
        }

        public int getUserid() {
            return userid;
        }

        public int getVipclass() {
            return vipclass;
        }

        public String getViptagimg() {
            return viptagimg;
        }

        public boolean isIsvip() {
            return isvip;
        }

        public void setEnddatetime(String enddatetime) {
            this.enddatetime = enddatetime;
        }

        public void setIsvip(boolean isvip) {
            this.isvip = isvip;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public void setVipclass(int vipclass) {
            this.vipclass = vipclass;
        }

        public void setViptagimg(String viptagimg) {
            this.viptagimg = viptagimg;
        }
    }
}
