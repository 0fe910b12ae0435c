/*
 * Groups typed response envelopes as static nested classes, so each can be created without a
 * ListBean instance. Every nested class extends Base_Bean and adds one private result field with a
 * getter and setter. The result type decides whether the payload is a single object or a List of
 * items, and GetVipPayItemList alone adds a public notice string beside it. ListBean itself
 * declares no fields or methods. A null result stays null through the getter, and list getters
 * return the stored list itself.
 */
package com.prinetra.commont.bean;

import app.author.data.AuthorInfo;
import app.author.data.AuthorFeeRecord;
import app.author.data.BookFee;
import app.author.data.ChapterList;

import java.util.List;

public class ListBean {

	/**
	 * 这里统一做返回JSON串的处理 ，处理对象框架第一层，一级的对象，一级的数组以及任何对象的组合
	 * */

	public static class Protect_Get extends Base_Bean {
		/**
		 * Protect_Get carries a list of Bean_MonthlyTicket; an empty list and a null result are
		 * distinct states that the getter passes through unchanged.
		 */
		private List<Bean_MonthlyTicket> result;

		public List<Bean_MonthlyTicket> getResult() {
			return result;
		}

		public void setResult(List<Bean_MonthlyTicket> result) {
			this.result = result;
		}

	}

	public static class User_Vip extends Base_Bean {
		private Bean_MonthlyVip result;

		public Bean_MonthlyVip getResult() {
			return result;
		}

		public void setResult(Bean_MonthlyVip result) {
			this.result = result;
		}
	}

	/**
	 * User_Baoyue wraps one BaoyueStatus, a payload type without the Bean_ prefix that most
	 * payloads here use.
	 */
	public static class User_Baoyue extends Base_Bean {
		private BaoyueStatus result;

		public BaoyueStatus getResult() {
			return result;
		}

		public void setResult(BaoyueStatus result) {
			this.result = result;
		}
	}

	/**
	 * Carries the GetTodaySignInfo_Bean from this package, so the sign-in fields sit one level
	 * down, under result, not on the envelope itself.
	 */
	public static class User_Sign extends Base_Bean {
		private GetTodaySignInfo_Bean result;

		public GetTodaySignInfo_Bean getResult() {
			return result;
		}

		public void setResult(GetTodaySignInfo_Bean result) {
			this.result = result;
		}
	}

	/**
	 * Holds a single Bean_HomeList, while BookHomeList below holds a List of the same type; the
	 * two wrappers expect different shapes.
	 */
	public static class DiscountTs extends Base_Bean {
		private Bean_HomeList result;

		public Bean_HomeList getResult() {
			return result;
		}

		public void setResult(Bean_HomeList result) {
			this.result = result;
		}
	}

	/**
	 * AuthorInfoRes, FeeInfoList, FeeList and DingyueList take their result types from the
	 * app.author.data package imported above.
	 */
	public static class AuthorInfoRes extends Base_Bean {
		private AuthorInfo result;

		public AuthorInfo getResult() {
			return result;
		}

		public void setResult(AuthorInfo result) {
			this.result = result;
		}
	}

	public static class FeeInfoList extends Base_Bean {
		private List<BookFee> result;

		public List<BookFee> getResult() {
			return result;
		}

		public void setResult(List<BookFee> result) {
			this.result = result;
		}
	}

	public static class FeeList extends Base_Bean {
		private List<AuthorFeeRecord> result;

		public List<AuthorFeeRecord> getResult() {
			return result;
		}

		public void setResult(List<AuthorFeeRecord> result) {
			this.result = result;
		}
	}

	public static class DingyueList extends Base_Bean {
		private ChapterList result;

		public ChapterList getResult() {
			return result;
		}

		public void setResult(ChapterList result) {
			this.result = result;
		}


		@Override
		public String toString() {
			return "CommentReplyList [result=" + result + "]";
		}

	}

	public static class HotKeysList extends Base_Bean {
		private List<Bean_HotKeys> result;

		public List<Bean_HotKeys> getResult() {
			return result;
		}

		public void setResult(List<Bean_HotKeys> result) {
			this.result = result;
		}


		@Override
		public String toString() {
			return "CommentReplyList [result=" + result + "]";
		}

	}

	/**
	 * Carries the list of Bean_Reply records; those records expose public fields, while this
	 * envelope keeps result private.
	 */
	public static class CommentReplyList extends Base_Bean {
		private List<Bean_Reply> result;

		public List<Bean_Reply> getResult() {
			return result;
		}

		public void setResult(List<Bean_Reply> result) {
			this.result = result;
		}


		/**
		 * Builds its text by string concatenation, so the result prints through its own toString,
		 * or as null when no result is set.
		 */
		@Override
		public String toString() {
			return "CommentReplyList [result=" + result + "]";
		}

	}

	public static class BookCommentList extends Base_Bean {
		private List<Bean_Comment> result;

		public List<Bean_Comment> getResult() {
			return result;
		}

		public void setResult(List<Bean_Comment> result) {
			this.result = result;
		}

		/**
		 * Prints BookCommentList followed by the result's toString, or null when no result is set.
		 */
		@Override
		public String toString() {
			return "BookCommentList [result=" + result + "]";
		}
	}

	/**
	 * Holds a List of Bean_HomeList, the list form of what DiscountTs carries singly.
	 */
	public static class BookHomeList extends Base_Bean {
		private List<Bean_HomeList> result;

		public List<Bean_HomeList> getResult() {
			return result;
		}

		public void setResult(List<Bean_HomeList> result) {
			this.result = result;
		}
	}

	public static class BookShop extends Base_Bean {
		private List<Bean_BookShopV1> result;

		public List<Bean_BookShopV1> getResult() {
			return result;
		}

		public void setResult(List<Bean_BookShopV1> result) {
			this.result = result;
		}

		@Override
		public String toString() {
			return "BookShop [result=" + result + "]";
		}

	}

	public static class UserPayUserpoint extends Base_Bean {
		private BeanUserPoint result;

		public BeanUserPoint getResult() {
			return result;
		}

		public void setResult(BeanUserPoint result) {
			this.result = result;
		}
	}

	/**
	 * BookChapterRes carries one Bean_Chapter and BookChapteList right after it carries a List;
	 * the two differ only in that shape.
	 */
	public static class BookChapterRes extends Base_Bean {
		private Bean_Chapter result;

		public Bean_Chapter getResult() {
			return result;
		}

		public void setResult(Bean_Chapter result) {
			this.result = result;
		}
	}

	public static class BookChapteList extends Base_Bean {
		private List<Bean_Chapter> result;

		public List<Bean_Chapter> getResult() {
			return result;
		}

		public void setResult(List<Bean_Chapter> result) {
			this.result = result;
		}
	}

	/**
	 * BookList and BookResult form the same list-versus-single pair for Bean_Book.
	 */
	public static class BookList extends Base_Bean {
		private List<Bean_Book> result;

		public List<Bean_Book> getResult() {
			return result;
		}

		public void setResult(List<Bean_Book> result) {
			this.result = result;
		}
	}

	public static class BookResult extends Base_Bean {
		private Bean_Book result;

		public Bean_Book getResult() {
			return result;
		}

		public void setResult(Bean_Book result) {
			this.result = result;
		}
	}

	public static class Shujiaggs extends Base_Bean {
		private List<Bean_Shujiaggs> result;

		public List<Bean_Shujiaggs> getResult() {
			return result;
		}

		public void setResult(List<Bean_Shujiaggs> result) {
			this.result = result;
		}
	}

	public static class GetYuepPaoTop50_ extends Base_Bean {
		private Bean_GetYuepPaoTop50 result;

		public Bean_GetYuepPaoTop50 getResult() {
			return result;
		}

		public void setResult(Bean_GetYuepPaoTop50 result) {
			this.result = result;
		}
	}

	public static class YearlyClient extends Base_Bean {
		private Bean_YearlyClient result;

		public Bean_YearlyClient getResult() {
			return result;
		}

		public void setResult(Bean_YearlyClient result) {
			this.result = result;
		}

	}

	public static class GetPayClient extends Base_Bean {
		private Bean_GiveMoney result;

		public Bean_GiveMoney getResult() {
			return result;
		}

		public void setResult(Bean_GiveMoney result) {
			this.result = result;
		}

	}

	/**
	 * Carries a List of Bean_Getuserstoretuijian, unlike TuiJianClient below, which carries one
	 * Bean_TuiJian.
	 */
	public static class GetuserstoretuijianClient extends Base_Bean {
		private List<Bean_Getuserstoretuijian> result;
		public List<Bean_Getuserstoretuijian> getResult() {
			return result;
		}

		public void setResult(List<Bean_Getuserstoretuijian> result) {
			this.result = result;
		}
	}

	public static class TuiJianClient extends Base_Bean {
		private Bean_TuiJian result;
		public Bean_TuiJian getResult() {
			return result;
		}

		public void setResult(Bean_TuiJian result) {
			this.result = result;
		}
	}

	public static class GetActiverewardflagClient extends Base_Bean {
		private Bean_GetActiverewardflag result;
		public Bean_GetActiverewardflag getResult() {
			return result;
		}
		public void setResult(Bean_GetActiverewardflag result) {
			this.result = result;
		}
	}


	/**
	 * Carries the Bean_Reward from this package, whose rewardinfo defaults to an empty string. So
	 * getResult().getRewardinfo() yields empty text when the reward object exists but was never
	 * filled, and throws NullPointerException when result itself is null.
	 */
	public static class GetReward extends Base_Bean {
		private Bean_Reward result;

		public Bean_Reward getResult() {
			return result;
		}

		public void setResult(Bean_Reward result) {
			this.result = result;
		}
		
	}


	/**
	 * Same two-level shape for Bean_YsRule: its strategy strings default to empty, but the result
	 * reference itself can still be null.
	 */
	public static class GetYsRule extends Base_Bean {
		private Bean_YsRule result;

		public Bean_YsRule getResult() {
			return result;
		}

		public void setResult(Bean_YsRule result) {
			this.result = result;
		}
		
	}
	
	
	public static class GetManageBaoyue extends Base_Bean {
		private Bean_ManageSub result;

		public Bean_ManageSub getResult() {
			return result;
		}

		public void setResult(Bean_ManageSub result) {
			this.result = result;
		}
		
	}
	
	/**
	 * User_Bind, GetLogoutDesc and GetYinsiVersion each carry one object rather than a list.
	 */
	public static class User_Bind extends Base_Bean  {
		private Bean_User_Bind result;

		public Bean_User_Bind getResult() {
			return result;
		}

		public void setResult(Bean_User_Bind result) {
			this.result = result;
		}
		
	}

	
	public static class GetLogoutDesc extends Base_Bean {
		private Bean_LogoutInfo result;

		public Bean_LogoutInfo getResult() {
			return result;
		}

		public void setResult(Bean_LogoutInfo result) {
			this.result = result;
		}
		
	}
	
	
	public static class GetYinsiVersion extends Base_Bean {
		private Bean_Yinsi result;

		public Bean_Yinsi getResult() {
			return result;
		}

		public void setResult(Bean_Yinsi result) {
			this.result = result;
		}
		
	}

	/**
	 * Carries a List of Bean_GetVipMonthList, a different item type from the
	 * GetVipPayItemList_Bean items in the next envelope.
	 */
	public static class GetVipMonthList extends Base_Bean {
		private List<Bean_GetVipMonthList> result;

		public List<Bean_GetVipMonthList> getResult() {
			return result;
		}

		public void setResult(List<Bean_GetVipMonthList> result) {
			this.result = result;
		}
		
	}
	

	/**
	 * The only envelope with a second payload field: notice is public and has accessors, while
	 * result stays private like every other result here.
	 */
	public static class GetVipPayItemList extends Base_Bean {
		private List<GetVipPayItemList_Bean> result;

		public String notice;
		
		public String getNotice() {
			return notice;
		}

		public void setNotice(String notice) {
			this.notice = notice;
		}

		public List<GetVipPayItemList_Bean> getResult() {
			return result;
		}

		public void setResult(List<GetVipPayItemList_Bean> result) {
			this.result = result;
		}
		
		
		
	}


	/**
	 * Carries a List of GetConsumeLog_Bean; as with the other list envelopes, getResult returns
	 * the stored list, so changes to it are seen by every holder of this envelope.
	 */
	public static class GetConsumeLog extends Base_Bean {
		private List<GetConsumeLog_Bean> result;

		public List<GetConsumeLog_Bean> getResult() {
			return result;
		}

		public void setResult(List<GetConsumeLog_Bean> result) {
			this.result = result;
		}
	}

	


}
