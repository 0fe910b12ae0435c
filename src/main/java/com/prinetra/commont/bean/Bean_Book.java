/*
 * Book record built on Base_Bean whose fields are public and paired with getters and setters,
 * covering identity, text, author, chapter, price, ranking, image, timing and flag data. Defaults
 * are mixed: core text fields such as novelid, bookname and bookauthor start as empty strings,
 * while apiurl, price, title, url, the image and role fields and others start null. A few fields
 * carry non-zero defaults that callers may compare against: authorid and classid are "0", isvip
 * and islianzai are 1, and bookwholetype is -1. No method computes or validates anything; each
 * accessor reads or writes one field.
 */
package com.prinetra.commont.bean;

import java.util.List;

/**
 * Description:bean_book 书籍的基本信息
 */
public class Bean_Book extends Base_Bean {
    /**
     * Stored and returned as text; its empty-string default means an unset value reads as ""
     * rather than null, unlike apiurl below, which has no initializer.
     */
    public String booknums="";

    public String getBooknums() {
        return booknums;
    }

    public void setBooknums(String booknums) {
        this.booknums = booknums;
    }

    public String apiurl;

    public String getApiurl() {
        return apiurl;
    }

    public void setApiurl(String apiurl) {
        this.apiurl = apiurl;
    }

    /**
     * Ids here, including novelid, lastchapterid and fristchapterid, are Strings defaulting to "",
     * so an unset id compares equal to the empty string, not to null.
     */
    public String novelid = "";
    public String bookname = "";
    public String bookimage = "";
    public String bookintro = "";
    /**
     * intro is kept apart from bookintro; no code in this class copies one into the other, so each
     * must be set on its own.
     */
    public String intro = "";
    public String bookauthor = "";
    public String lastchapterid = "";
    public String lastchaptertitle = "";
    public String novelclass = "";
    public int chaptercount = 0;
    public String authorintro = "";
    /**
     * authorid starts as "0" rather than "", so a test for an empty id will not detect an author
     * that was never set.
     */
    public String authorid="0";
    public String authorname = "";
    public int contentbyte=0;
    public String onewordintro="";
    public String fristchapterid="";
    /**
     * isvip and islianzai are ints defaulting to 1, so a book whose data never sets them reads as
     * 1 for both.
     */
    public int isvip=1;
    public int islianzai=1;
    /**
     * Null until setListchapter is called; unlike Base_ChapterTabBeam, no empty list is created up
     * front, so callers iterating it must check for null first.
     */
    public List<Bean_Chapter> listchapter;
    public  String classname; //类别
    public  int wordcount;//总字数
    public String novelcounts ="";

    public String roles_man;
    public String image;
    public String roles_woman;
    public String image1;
    public String image2;
    public String icon;
    /**
     * isserial is a nullable String held separately from the int islianzai; nothing here keeps the
     * two in step.
     */
    public String isserial ;
    public String userhead;
    /**
     * The three time fields are longs starting at 0; this class fixes no unit or epoch for them.
     */
    public long  lasttime;//最后更新时间
    public long  creatdatetime;//创建时间
    public long  lastchaptertime;
    /**
     * Like listchapter, this list starts null.
     */
    public List<Bean_Comment> listcomment;//评论列表
    public String index;
    /**
     * price, wholeprice and baseprice are Strings with no default, so they read as null until set
     * and any arithmetic needs parsing by the caller.
     */
    public String price;
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
    public String getWholeprice() {
        return wholeprice;
    }

    public void setWholeprice(String wholeprice) {
        this.wholeprice = wholeprice;
    }

    public String wholeprice;
    /**
     * The -1 default lets an unset value be told apart from 0 or any other non-negative code set
     * later.
     */
    public  int bookwholetype=-1;
    public boolean isorder=false;
    /**
     * jumptype defaults to 0 and chapterid to ""; nothing in this class ties chapterid to
     * lastchapterid or fristchapterid.
     */
    public int jumptype = 0;
    public String chapterid="";
    public int getBookwholetype() {
        return bookwholetype;
    }

    public void setBookwholetype(int bookwholetype) {
        this.bookwholetype = bookwholetype;
    }
    /**
     * The getter shares the name isorder with the field; Java allows this because methods and
     * fields live in separate namespaces.
     */
    public boolean isorder() {
        return isorder;
    }

    public void setIsorder(boolean isorder) {
        this.isorder = isorder;
    }
    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }
    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
    public long getLastchaptertime() {
        return lastchaptertime;
    }

    public void setLastchaptertime(long lastchaptertime) {
        this.lastchaptertime = lastchaptertime;
    }

    /**
     * classid defaults to "0", matching authorid, while classname above has no default and starts
     * null.
     */
    public  String classid = "0";
    public  boolean isSupport = false;//是否点赞过


    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    /**
     * checked, hasUpdate and isFromSD default to false and are read through isChecked, isHasUpdate
     * and isFromSD.
     */
    public boolean checked;
    public String getFristchapterid() {
        return fristchapterid;
    }

    public void setFristchapterid(String fristchapterid) {
        this.fristchapterid = fristchapterid;
    }
    public int getContentbyte() {
        return contentbyte;
    }

    public void setContentbyte(int contentbyte) {
        this.contentbyte = contentbyte;
    }

    public boolean hasUpdate;

    public int getJumptype() {
        return jumptype;
    }

    public void setJumptype(int jumptype) {
        this.jumptype = jumptype;
    }
    public boolean isHasUpdate() {

        return hasUpdate;
    }
    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }


    public String getBookname() {
        return bookname;
    }

    public String getNovelclass() {
        return novelclass;
    }

    public void setNovelclass(String novelclass) {
        this.novelclass = novelclass;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getBookimage() {
        return bookimage;
    }

    public void setBookimage(String bookimage) {
        this.bookimage = bookimage;
    }

    public String getBookintro() {
        return bookintro;
    }

    public void setBookintro(String bookintro) {
        this.bookintro = bookintro;
    }

    public String getBookauthor() {
        return bookauthor;
    }

    public void setBookauthor(String bookauthor) {
        this.bookauthor = bookauthor;
    }

    public String getLastchapterid() {
        return lastchapterid;
    }

    public void setLastchapterid(String lastchapterid) {
        this.lastchapterid = lastchapterid;
    }

    public String getLastchaptertitle() {
        return lastchaptertitle;
    }

    public void setLastchaptertitle(String lastchaptertitle) {
        this.lastchaptertitle = lastchaptertitle;
    }

    public int getChaptercount() {
        return chaptercount;
    }

    public void setChaptercount(int chaptercount) {
        this.chaptercount = chaptercount;
    }
    public String getAuthorintro() {
        return authorintro;
    }

    public void setAuthorintro(String authorintro) {
        this.authorintro = authorintro;
    }


    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getAuthorname() {
        return authorname;
    }
    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public List<Bean_Chapter> getListchapter() {
        return listchapter;
    }

    public void setListchapter(List<Bean_Chapter> listchapter) {
        this.listchapter = listchapter;
    }

    public List<Bean_Comment> getListcomment() {
        return listcomment;
    }

    public void setListcomment(List<Bean_Comment> listcomment) {
        this.listcomment = listcomment;
    }

    public String getOrder_month() {
        return order_month;
    }

    public void setOrder_month(String order_month) {
        this.order_month = order_month;
    }

    public String getNovelcounts() {
        return novelcounts;
    }

    public void setNovelcounts(String novelcounts) {
        this.novelcounts = novelcounts;
    }


    /**
     * The three order fields are Strings starting null.
     */
    public String order_month;
    public String order_week;
    public String order_all;

    public String getUserhead() {
        return userhead;
    }

    public void setUserhead(String userhead) {
        this.userhead = userhead;
    }

    public String getOrder_week() {
        return order_week;
    }

    public void setOrder_week(String order_week) {
        this.order_week = order_week;
    }

    public String getOrder_all() {
        return order_all;
    }

    public void setOrder_all(String order_all) {
        this.order_all = order_all;
    }

    public String getRoles_man() {
        return roles_man;
    }

    public void setRoles_man(String roles_man) {
        this.roles_man = roles_man;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRoles_woman() {
        return roles_woman;
    }

    public void setRoles_woman(String roles_woman) {
        this.roles_woman = roles_woman;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBaseprice() {
        return baseprice;
    }

    public void setBaseprice(String baseprice) {
        this.baseprice = baseprice;
    }

    public String baseprice;

    public String getOnewordintro() {
        return onewordintro;
    }

    public void setOnewordintro(String onewordintro) {
        this.onewordintro = onewordintro;
    }
    public String getIsserial() {
        return isserial;
    }

    public void setIsserial(String isserial) {
        this.isserial = isserial;
    }
    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public int subtype;

    public String getTgchaptercount() {
        return tgchaptercount;
    }

    public void setTgchaptercount(String tgchaptercount) {
        this.tgchaptercount = tgchaptercount;
    }

    /**
     * tgchaptercount is a String, separate from the int chaptercount.
     */
    public String tgchaptercount;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public  String url;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * number is a String with no default, read as null until setNumber runs.
     */
    public String number;

    public int getWordcount() {
        return wordcount;
    }

    public void setWordcount(int wordcount) {
        this.wordcount = wordcount;
    }

    public long getCreatdatetime() {
        return creatdatetime;
    }

    public void setCreatdatetime(long creatdatetime) {
        this.creatdatetime = creatdatetime;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getNovelid() {
        return novelid;
    }

    public void setNovelid(String novelid) {
        this.novelid = novelid;
    }

    /**
     * getTitle returns only title; it never falls back to bookname, so a book with just a bookname
     * gives null here.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String title;

    public long getLasttime() {
        return lasttime;
    }

    public void setLasttime(long lasttime) {
        this.lasttime = lasttime;
    }
    /**
     * Returns the raw int; this class defines no named values for it.
     */
    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public int getIslianzai() {
        return islianzai;
    }

    public void setIslianzai(int islianzai) {
        this.islianzai = islianzai;
    }

    //是否是从SD卡上导入的文件，默认为false，从SD卡上导入则为true
    public boolean isFromSD;
    /**
     * Reads the checked field declared higher up; the accessor name differs from the field only by
     * the is prefix.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 是否是从SD卡上导入的文件
     * */
    public boolean isFromSD() {
        return isFromSD;
    }

    /**
     * 是否是从SD卡上导入的文件
     * */
    public void setFromSD(boolean isFromSD) {
        this.isFromSD = isFromSD;
    }
    /**
     * isSupport starts false; this accessor and setSupport are the only methods that touch it.
     */
    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean isSupport) {
        this.isSupport = isSupport;
    }
}
