/*
 * Holds one reply record on top of Base_Bean, with its ids, content and timestamp kept as strings;
 * ListBean.CommentReplyList carries a list of these. Every field is public and also mirrored by an
 * accessor.
 */
package com.prinetra.commont.bean;

public class Bean_Reply extends Base_Bean {

	public String CmtID;
	public String NovelID;
	/**
	 * UserID is the only primitive field, so when never set it reads as 0, while the String ids
	 * read as null.
	 */
	public int UserID;
	public String ReplyUserID;
	public String ReplyUserName;
	public String ReplyContent;
	public String ReplyDatetime;
	public String ReplyID;
	public String UserHand;
	public String getCmtID() {
		return CmtID;
	}
	public String getNovelID() {
		return NovelID;
	}
	public String getReplyContent() {
		return ReplyContent;
	}
	public String getReplyDatetime() {
		return ReplyDatetime;
	}
	public String getReplyID() {
		return ReplyID;
	}
	public String getReplyUserID() {
		return ReplyUserID;
	}
	public String getReplyUserName() {
		return ReplyUserName;
	}
	public String getUserHand() {
		return UserHand;
	}
	public int getUserID() {
		return UserID;
	}
	/**
	 * The parameter differs from the field only in case, so the bare assignment writes the field
	 * without needing this.
	 */
	public void setCmtID(String cmtID) {
		CmtID = cmtID;
	}
	public void setNovelID(String novelID) {
		NovelID = novelID;
	}
	public void setReplyContent(String replyContent) {
		ReplyContent = replyContent;
	}
	public void setReplyDatetime(String replyDatetime) {
		ReplyDatetime = replyDatetime;
	}
	public void setReplyID(String replyID) {
		ReplyID = replyID;
	}
	public void setReplyUserID(String replyUserID) {
		ReplyUserID = replyUserID;
	}
	public void setReplyUserName(String replyUserName) {
		ReplyUserName = replyUserName;
	}
	public void setUserHand(String userHand) {
		UserHand = userHand;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}

	
}
