/*
 * Holds one comment as plain data: ids for the comment, novel, chapter and user, the user's name
 * and IP, a title and text, a creation time as a long, a top flag and a reply count. Fields are
 * public and mirrored by getters and setters that assign them directly. userid and position start
 * at -1 rather than 0, so an instance whose values were never set reads -1 for both.
 */
package com.prinetra.commont.bean;

public class Bean_Comment  extends Base_Bean{

    public String CmtID;
    public String NovelID;
    public int ChapterId;
	public String UserName;
    /**
     * UserID and the lower-case userid are different fields. getUserID and setUserID use this one,
     * which defaults to 0, while getUserid and setUserid use userid, which defaults to -1.
     */
    public int UserID;
	public String CmtTitle;
	public String CmtContent;
	/**
	 * CreatDatetime is a long, unlike the String date fields in Bean_Chapter.
	 */
	public long CreatDatetime;
	public boolean IsTop;
	public String UserIP;
    public String UserHand;
	public int ReplyCount;
	/**
	 * 点赞数量
	 */
	public String cmt;
	public int userid=-1;
	public int position=-1;
	/*情况,点击的是否后台加载,true后台加载 false网络加载*/
	public boolean unLine=false;


	public int getChapterId() {
		return ChapterId;
	}

	public void setChapterId(int chapterId) {
		ChapterId = chapterId;
	}

	public String getCmt() {
		return cmt;
	}

	public void setCmt(String cmt) {
		this.cmt = cmt;
	}

	public String getCmtContent() {
		return CmtContent;
	}

	public void setCmtContent(String cmtContent) {
		CmtContent = cmtContent;
	}

	public String getCmtID() {
		return CmtID;
	}

	public void setCmtID(String cmtID) {
		CmtID = cmtID;
	}

	public String getCmtTitle() {
		return CmtTitle;
	}

	public void setCmtTitle(String cmtTitle) {
		CmtTitle = cmtTitle;
	}

	public long getCreatDatetime() {
		return CreatDatetime;
	}

	public void setCreatDatetime(long creatDatetime) {
		CreatDatetime = creatDatetime;
	}

	public boolean isIsTop() {
		return IsTop;
	}

	public void setIsTop(boolean isTop) {
		IsTop = isTop;
	}

	public String getNovelID() {
		return NovelID;
	}

	public void setNovelID(String novelID) {
		NovelID = novelID;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getReplyCount() {
		return ReplyCount;
	}

	public void setReplyCount(int replyCount) {
		ReplyCount = replyCount;
	}

	public String getUserHand() {
		return UserHand;
	}

	public void setUserHand(String userHand) {
		UserHand = userHand;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public String getUserIP() {
		return UserIP;
	}

	public void setUserIP(String userIP) {
		UserIP = userIP;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public boolean isUnLine() {
		return unLine;
	}

	public void setUnLine(boolean unLine) {
		this.unLine = unLine;
	}

}
