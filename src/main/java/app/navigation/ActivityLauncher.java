/*
 * Starts screens by launching WL_NomalActivity with a page-type number and page-specific extras.
 * Most helpers build the intent with newLauncherIntent, set the type and title with
 * putTypeAndTitle, add their own extras, and start it through launchIntent. The page numbers are
 * the keys FragmentRouter registers fragment classes under; for example, 62 is registered to
 * RechargeTipFragment. openRecommend, openYearlyClient and openBookByJumpType read a server bean's
 * jumptype, check login state through UserSettings, and pick one of these launches, a NoticePopup,
 * or an update toast.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_TuiJian;
import com.prinetra.commont.bean.Bean_YearlyClient;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;

import app.request.ParamEncoder;
import app.reader.util.ReaderLauncher;
import app.popup.NoticePopup;
import app.reader.res.StringRes;
import app.settings.UserSettings;
import app.util.ToastUtil;
import app.util.TransitionUtil;

public class ActivityLauncher {

	/**
	 * Passes pageid through unchanged with an empty title. It builds the same intent as
	 * openPageByType, openPage and openPageSimple. The dispatchers use it for page 31, which is
	 * registered to RankFragment.
	 */
	public static final void openPageById(Activity source, int pageid) {
		Intent intent = newLauncherIntent(source);
		putTypeAndTitle(intent, pageid, "");
		launchIntent(source, intent);
	}

	/**
	 * Page 62 is registered to RechargeTipFragment. The text goes under KEY_RECHARGE, the same key
	 * openRechargeTip uses with page 11, so only the page type tells the two receivers apart.
	 */
	public static final void openRecharge(Activity source, String pushs) {
		Intent intent = newLauncherIntent(source);
		putTypeAndTitle(intent, 62, "");
		intent.putExtra("KEY_RECHARGE", pushs);
		launchIntent(source, intent);
	}

	/**
	 * Page 21 is registered to CommentReplyFragment, and the caller's string travels under
	 * key_bookinfo.
	 */
	public static final void openBookInfo(Activity source, String bookinfo, String title) {
		Intent intent = newLauncherIntent(source);
		putTypeAndTitle(intent, 21, title);
		intent.putExtra("key_bookinfo", bookinfo);
		launchIntent(source, intent);
	}

	public static final void openMoreTags(Activity source, String title, String tags) {
		Intent intent = newLauncherIntent(source);
		putTypeAndTitle(intent, 10, title);
		intent.putExtra("key_mores_tags", tags);
		launchIntent(source, intent);
	}

	/**
	 * Page 4 is registered to UserRegisterFragment and gets a fixed title. fromlogin is stored as
	 * a boolean extra, so the receiver must read it with getBooleanExtra.
	 */
	public static final void openRegister(Activity source, boolean fromlogin) {
		Intent intent = newLauncherIntent(source);
		putTypeAndTitle(intent, 4, "注册");
		intent.putExtra("key_from_login", fromlogin);
		launchIntent(source, intent);
	}

	/**
	 * This method and the two after it target pages 54, 61 and 60 (VipFragment, ConsumeFragment,
	 * VipDescFragment). Each passes one string under its own upper-case key and leaves the title
	 * empty.
	 */
	public static final void openVip(Activity source,String bean_VipInfo){
		Intent intent = newLauncherIntent(source);
		putTypeAndTitle(intent, 54, "");
		intent.putExtra("KEY_VIP", bean_VipInfo);
		launchIntent(source, intent);
	}

	public static final void openConsume(Activity source,String accountinfo){
		Intent intent = newLauncherIntent(source);
		putTypeAndTitle(intent, 61, "");
		intent.putExtra("KEY_CONSUME", accountinfo);
		launchIntent(source, intent);
	}

	public static final void openVipDesc(Activity source,String vipdesc){
		Intent intent = newLauncherIntent(source);
		putTypeAndTitle(intent, 60, "");
		intent.putExtra("KEY_VIP_DESC", vipdesc);
		launchIntent(source, intent);
	}

	/**
	 * Starts the activity and then applies the shared enter transition. Every helper that routes
	 * through here gets the same animation, but the jumptype-11 branches that call startActivity
	 * directly skip it.
	 */
	public static final void launchIntent(Activity source, Intent intent) {
		source.startActivity(intent);
		TransitionUtil.applyEnterTransition(source);
	}

	public static final void putTypeAndTitle(Intent intent, int pageType, String title) {
		TransitionUtil.setSubType(intent, pageType);
		// A null or empty title becomes "", so key_title always holds a non-null string; for
		// example, openPage passes "" and the extra stays "".
		title = TextUtils.isEmpty(title) ? "" : title;
		intent.putExtra("key_title", title);
	}

	public static final Intent newLauncherIntent(Activity source) {
		// Every launch in this class is an explicit intent for the same host activity; only the
		// extras differ between pages.
		Intent intent = new Intent(source, WL_NomalActivity.class);
		return intent;
	}

	/** 作者板块 **/

	public static final void openAuthorEdit(Activity source, String bid, String novelname, int lianzai) {
		// Page 35 is registered to BookDetailActivity. novelname is sent twice, once as key_title
		// and once under key_author_edit_bookname, and lianzai is stored as an int extra.
		Intent intent = newLauncherIntent(source);
		putTypeAndTitle(intent, 35, novelname);
		intent.putExtra("key_author_edit_bid", bid);
		intent.putExtra("key_author_edit_bookname", novelname);
		intent.putExtra("key_author_edit_islianzai", lianzai);
		launchIntent(source, intent);
	}

	/**
	 * The caller picks the page type. key_title carries bookname, while the chapter title goes
	 * separately under key_author_edit_title, and the local id is stored as a String here.
	 */
	public static final void openAuthorEditFull(Activity source, int type, String title, String content, String authorinfo, boolean isvip, String bid, String loaclid, String bookname) {
		Intent intent = newLauncherIntent(source);
		putTypeAndTitle(intent, type, bookname);
		intent.putExtra("key_author_edit_title", title);
		intent.putExtra("key_author_edit_authorintro", authorinfo);
		intent.putExtra("key_author_edit_content", content);
		intent.putExtra("key_author_edit_isvip", isvip);
		intent.putExtra("key_author_edit_bid", bid);
		intent.putExtra("key_author_edit_localid", loaclid);
		intent.putExtra("key_author_edit_bookname", bookname);
		launchIntent(source, intent);
	}

	public static final void openBookEdit(Activity source, int type, String bid, String bookname) {
		Intent intent = newLauncherIntent(source);
		putTypeAndTitle(intent, type, bookname);
		intent.putExtra("key_author_edit_bid", bid);
		intent.putExtra("key_author_edit_bookname", bookname);
		launchIntent(source, intent);
	}

	public static final void openBookEditWithLocalId(Activity source, int type, String bid, Long loaclid, String bookname) {
		Intent intent = newLauncherIntent(source);
		putTypeAndTitle(intent, type, bookname);
		intent.putExtra("key_author_edit_bid", bid);
		// A Long argument resolves to putExtra(String, Serializable), so the id is stored as a
		// Serializable rather than a primitive long and must be read back with
		// getSerializableExtra. A null Long is stored as null.
		intent.putExtra("key_author_edit_localid", loaclid);
		intent.putExtra("key_author_edit_bookname", bookname);
		launchIntent(source, intent);
	}

	/** end **/

	public static final void openRecommend(Activity activity, Bean_TuiJian getuserbanerClient) {
		// A null bean shows an error toast and returns before any jumptype is read.
		if (getuserbanerClient == null) {
			ToastUtil.showImageToast(false, activity.getResources().getString(StringRes.open_banner_error));
			return;
		}
		if (getuserbanerClient.getJumptype() == 0) {
			// A novel id of "0" is ignored without any message. Otherwise page 1, registered to
			// BookPageFragment, opens with the id.
			if (!getuserbanerClient.getNovelid().equals("0")) {
				ActivityLauncher.openBookDetail(activity, 1, getuserbanerClient.getNovelid(), "");
			}
		} else if (getuserbanerClient.getJumptype() == 1) {
			// A logged-out user goes to page 3 (LoginPromptFragment) with jumptype 1 under
			// key_jumptype. A logged-in user gets page 11 (RechargeFragment).
			if (!UserSettings.getInstance().isLogged()) {
				ActivityLauncher.openPageWithJumpType(activity, 3, 1);
			} else {
				ActivityLauncher.openRechargeTip(activity, "知道啦");
			}
		} else if (getuserbanerClient.getJumptype() == 2) {
			// getUrl must not return null, because isEmpty is called on it directly. An empty URL
			// does nothing.
			if (!getuserbanerClient.getUrl().isEmpty()) {
				ActivityLauncher.openH5Rule(activity, getuserbanerClient.getUrl(), "", getuserbanerClient.getTitle());
			}
		} else if (getuserbanerClient.getJumptype() == 3) {
			// Jumptype 3 here opens the signed-in URL from ParamEncoder in page 23 for logged-in
			// users. openYearlyClient and openBookByJumpType instead open page 24 for the same
			// jumptype.
			if(!UserSettings.getInstance().isLogged()){
				ActivityLauncher.openPageWithJumpType(activity, 3, 3);
			}else {
				ActivityLauncher.openNomalUrl(activity, ParamEncoder.getSignInUrl(), activity.getString(StringRes.me_sign_in));
			}
		} else if (getuserbanerClient.getJumptype() == 4) {
			// The reader starts only when both the novel id and the chapter id differ from "0".
			if (!getuserbanerClient.getNovelid().equals("0") && !getuserbanerClient.getChapterid().equals("0")) {
				ReaderLauncher.startReader(activity, getuserbanerClient.getNovelid(), getuserbanerClient.getChapterid());
			}
		} else if (getuserbanerClient.getJumptype() == 5) {
			// Page 27 is registered to DiscountListFragment and opens with no login check.
			ActivityLauncher.openPageByType(activity, 27);
		}else if (getuserbanerClient.getJumptype() == 7) {
			if (!UserSettings.getInstance().isLogged()) {
				ActivityLauncher.openPageWithJumpType(activity, 3, 7);
			} else {
				ActivityLauncher.openPage(activity, 32);
			}
		} else if (getuserbanerClient.getJumptype() == 9) {
			// Instead of starting a page, this shows the bean in a NoticePopup. The popup is
			// positioned and filled before show is called.
			NoticePopup popupView = new NoticePopup(activity);
			popupView.setPosition(16);
			popupView.showRecommend(getuserbanerClient);
			popupView.show();
		}else if (getuserbanerClient.getJumptype() == 11) {
			if (!getuserbanerClient.getUrl().isEmpty()) {
				if (!UserSettings.getInstance().isLogged()) {
					// This branch builds the intent by hand. It sets no key_title, adds
					// FLAG_ACTIVITY_NEW_TASK, and skips the enter transition. The URL and title
					// travel under key_h5_url and key_jump_title to page 3, together with jumptype
					// 11.
					Intent intent = new Intent(activity, WL_NomalActivity.class);
					TransitionUtil.setSubType(intent, 3);
					intent.putExtra("key_jumptype", 11);
					intent.putExtra("key_h5_url", getuserbanerClient.getUrl());
					intent.putExtra("key_jump_title", getuserbanerClient.getTitle());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				} else {
					// A logged-in user opens the URL in page 73, which is registered to
					// UrlPageFragment.
					ActivityLauncher.openUrlPage(activity, getuserbanerClient.getUrl(), getuserbanerClient.getTitle());
				}
			}
		}else {
			// Any jumptype without a branch, such as 6, 8, 10 or anything above 11, shows the
			// need_updata toast.
			ToastUtil.showImageToast(false, activity.getString(StringRes.need_updata));
		}
	}

	/**
	 * Follows the same shape as openRecommend, with some differences. For jumptype 1, logged-out
	 * users reach page 3 without a jumptype extra. Jumptype 3 opens page 24 and jumptype 4 opens
	 * page 31 with no login check. Jumptype 11 uses getBookname as its title.
	 */
	public static final void openYearlyClient(Activity activity, Bean_YearlyClient yearlyClient) {
		if (yearlyClient == null) {
			ToastUtil.showImageToast(false, "出错啦，请重试");
			return;
		}
		if (yearlyClient.getJumptype() == 0) {
			if (!yearlyClient.getNovelid().equals("0")) {
				ActivityLauncher.openBookDetail(activity, 1, yearlyClient.getNovelid(), "");
			}
		} else if (yearlyClient.getJumptype() == 1) {
			if (!UserSettings.getInstance().isLogged()) {
				ActivityLauncher.openPageSimple(activity, 3);
			} else {
				ActivityLauncher.openRechargeTip(activity, "知道啦");
			}
		} else if (yearlyClient.getJumptype() == 2) {
			if (!yearlyClient.getUrl().isEmpty()) {
				ActivityLauncher.openH5Rule(activity, yearlyClient.getUrl(), "", yearlyClient.getTitle());
			}
		} else if (yearlyClient.getJumptype() == 3) {
			ActivityLauncher.openPage(activity, 24);
		} else if (yearlyClient.getJumptype() == 4) {
			ActivityLauncher.openPageById(activity, 31);
		} else if (yearlyClient.getJumptype() == 5) {
			ActivityLauncher.openPageByType(activity, 27);
		}else if (yearlyClient.getJumptype() == 7) {
			if (!UserSettings.getInstance().isLogged()) {
				ActivityLauncher.openPageWithJumpType(activity, 3, 7);
			} else {
				ActivityLauncher.openPage(activity, 32);
			}
		} else if (yearlyClient.getJumptype() == 9) {
			NoticePopup popupView = new NoticePopup(activity);
			popupView.setPosition(16);
			popupView.showYearly(yearlyClient);
			popupView.show();
		}else if (yearlyClient.getJumptype() == 11) {
			if (!yearlyClient.getUrl().isEmpty()) {
				if (!UserSettings.getInstance().isLogged()) {
					Intent intent = new Intent(activity, WL_NomalActivity.class);
					TransitionUtil.setSubType(intent, 3);
					intent.putExtra("key_jumptype", 11);
					intent.putExtra("key_h5_url", yearlyClient.getUrl());
					intent.putExtra("key_jump_title", yearlyClient.getBookname());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				} else {
					ActivityLauncher.openUrlPage(activity, yearlyClient.getUrl(), yearlyClient.getBookname());
				}
			}
		}else {
			ToastUtil.showImageToast(false, activity.getString(StringRes.need_updata));
		}
	}

	/**
	 * Page 65 is registered to WebViewFragment. Its URL key is key_nomal_urls, which differs from
	 * the key_nomal_url used by pages 23 and 73.
	 */
	public static final void openH5Rule(Activity source, String url, String rule, String title) {
		Intent intent = newLauncherIntent(source);
		putTypeAndTitle(intent, 65, title);
		intent.putExtra("key_nomal_urls", url);
		intent.putExtra("key_nomal_rule", rule);
		launchIntent(source, intent);
	}

	public static final void openBookAuthorEdit(Activity source, String bookid, String bookname, String title) {
		Intent intent = newLauncherIntent(source);
		putTypeAndTitle(intent, 41, title);
		intent.putExtra("key_bookid", bookid);
		intent.putExtra("key_author_edit_bookname", bookname);
		launchIntent(source, intent);
	}

	/**
	 * Page 2 is registered to app.garlefen.ChapterListFragment. The book name is stored under
	 * key_bookinfo, not under a name key.
	 */
	public static final void openBookDirectory(Activity source, String bid, String bname, String title) {
		Intent intent = newLauncherIntent(source);
		putTypeAndTitle(intent, 2, title);
		intent.putExtra("key_bookid", bid);
		intent.putExtra("key_bookinfo", bname);
		launchIntent(source, intent);
	}

	/**
	 * what is the page type itself; the dispatchers pass 1. The title is always the fixed string
	 * "书籍详情".
	 */
	public static final void openBookDetail(Activity source, int what, String bid, String bookname) {
		Intent intent = newLauncherIntent(source);
		putTypeAndTitle(intent, what, "书籍详情");
		intent.putExtra("key_bookid", bid);
		launchIntent(source, intent);
	}

	/**
	 * Page 19 is registered to BookChapterFragment. single is sent as a String, not a boolean.
	 */
	public static final void openOrderBook(Activity source, String bid, String bname, String single) {
		Intent intent = newLauncherIntent(source);
		putTypeAndTitle(intent, 19, "");
		intent.putExtra("key_bookid", bid);
		intent.putExtra("key_bookinfo", bname);
		intent.putExtra("key_bookissingleorder", single);
		launchIntent(source, intent);
	}

	public static final void openBookIntro(Activity source, String bid, String bookinfo, String title) {
		Intent intent = newLauncherIntent(source);
		putTypeAndTitle(intent, 20, title);
		intent.putExtra("key_bookid", bid);
		intent.putExtra("key_bookinfo", bookinfo);
		launchIntent(source, intent);
	}

	/**
	 * Unlike the other two dispatchers, jumptype 2 opens page 23 with the book name as its title.
	 * There is no branch for 11, so that value falls through to the need_updata toast.
	 */
	public static final void openBookByJumpType(Activity activity, Bean_Book bookClient) {
		if (bookClient == null) {
			ToastUtil.showImageToast(false, "出错啦，请重试");
			return;
		}
		if (bookClient.getJumptype() == 0) {
			if (!bookClient.getNovelid().equals("0")) {
				ActivityLauncher.openBookDetail(activity, 1, bookClient.getNovelid(), "");
			}
		} else if (bookClient.getJumptype() == 1) {
			if (!UserSettings.getInstance().isLogged()) {
				ActivityLauncher.openPageSimple(activity, 3);
			} else {
				ActivityLauncher.openRechargeTip(activity, "知道啦");
			}
		} else if (bookClient.getJumptype() == 2) {
			if (!bookClient.getUrl().isEmpty()) {
				ActivityLauncher.openNomalUrl(activity, bookClient.getUrl(), bookClient.getBookname());
			}
		} else if (bookClient.getJumptype() == 3) {
			ActivityLauncher.openPage(activity, 24);
		} else if (bookClient.getJumptype() == 4) {
			ActivityLauncher.openPageById(activity, 31);
		} else if (bookClient.getJumptype() == 5) {
			ActivityLauncher.openPageByType(activity, 27);
		}else if (bookClient.getJumptype() == 7) {
			if (!UserSettings.getInstance().isLogged()) {
				ActivityLauncher.openPageWithJumpType(activity, 3, 7);
			} else {
				ActivityLauncher.openPage(activity, 32);
			}
		} else if (bookClient.getJumptype() == 9) {
			NoticePopup popupView = new NoticePopup(activity);
			popupView.setPosition(16);
			popupView.showBook(bookClient);
			popupView.show();
		}else {
			ToastUtil.showImageToast(false, activity.getString(StringRes.need_updata));
		}
	}

	public static final void openNovelBook(Activity source, Bean_Book bookClient) {
		Intent intent = newLauncherIntent(source);
		// bookClient must not be null, because getBookname is called unchecked. A name of ABC
		// gives the title "《ABC》", and a null name gives "《null》".
		putTypeAndTitle(intent, 15, "《" + bookClient.getBookname() + "》");
		intent.putExtra("key_nomalbook", bookClient);
		launchIntent(source, intent);
	}

	/**
	 * This method, openPage and openPageSimple build identical intents: a type with an empty title
	 * and no extras.
	 */
	public static final void openPageByType(Activity activity, int pageType) {
		Intent intent = newLauncherIntent(activity);
		putTypeAndTitle(intent, pageType, "");
		launchIntent(activity, intent);
	}

	public static final void openPage(Activity activity, int pageType) {
		Intent intent = newLauncherIntent(activity);
		putTypeAndTitle(intent, pageType, "");
		launchIntent(activity, intent);
	}

	public static final void openStoreRecommend(Activity activity, String title, ListBean.GetuserstoretuijianClient datacClient, String pagecClients) {
		Intent intent = newLauncherIntent(activity);
		putTypeAndTitle(intent, 66, title);
		// The client object goes in through a Bundle with putSerializable, so its type must be
		// Serializable. putExtras merges the bundle into the intent alongside the extras already
		// set.
		Bundle bundle = new Bundle();
		bundle.putSerializable("key_getuserstoretuijianClient", datacClient);
		intent.putExtras(bundle);
		intent.putExtra("key_getuserstoretuijianClients", pagecClients);
		launchIntent(activity, intent);
	}

	/**
	 * Page 23 is registered to NomalUrlFragment. It shares the key_nomal_url key with openUrlPage,
	 * which targets page 73.
	 */
	public static final void openNomalUrl(Activity activity, String url, String title) {
		Intent intent = newLauncherIntent(activity);
		putTypeAndTitle(intent, 23, title);
		intent.putExtra("key_nomal_url", url);
		launchIntent(activity, intent);
	}

	public static final void openUrlPage(Activity activity, String url, String title) {
		Intent intent = newLauncherIntent(activity);
		putTypeAndTitle(intent, 73, title);
		intent.putExtra("key_nomal_url", url);
		launchIntent(activity, intent);
	}

	/**
	 * Page 8 is registered to BookListFragment. type is stored as an int extra next to the URL.
	 */
	public static final void openLove(Activity source, int type, String url, String title) {
		Intent intent = newLauncherIntent(source);
		putTypeAndTitle(intent, 8, title);
		intent.putExtra("key_lovetype", type);
		intent.putExtra("key_loveurl", url);
		launchIntent(source, intent);
	}

	/**
	 * This also targets page 10, like openMoreTags, but it stores the tags under key_more_tags
	 * instead of key_mores_tags.
	 */
	public static final void openMoreTagsList(Activity activity, String title, String tags) {
		Intent intent = newLauncherIntent(activity);
		putTypeAndTitle(intent, 10, title);
		intent.putExtra("key_more_tags", tags);
		launchIntent(activity, intent);
	}

	/**
	 * The dispatchers use this to send logged-out users to page 3 while carrying the original
	 * jumptype under key_jumptype.
	 */
	public static final void openPageWithJumpType(Activity activity, int pageType, int jumptype) {
		Intent intent = newLauncherIntent(activity);
		putTypeAndTitle(intent, pageType, "");
		intent.putExtra("key_jumptype", jumptype);
		launchIntent(activity, intent);
	}

	public static final void openPageSimple(Activity activity, int pageType) {
		Intent intent = newLauncherIntent(activity);
		putTypeAndTitle(intent, pageType, "");
		launchIntent(activity, intent);
	}


	/**
	 * Page 11 is registered to RechargeFragment. The dispatchers pass "知道啦" as msg, under the same
	 * KEY_RECHARGE key as openRecharge.
	 */
	public static final void openRechargeTip(Activity activity,String msg){
		Intent intent = newLauncherIntent(activity);
		putTypeAndTitle(intent, 11, "");
		intent.putExtra("KEY_RECHARGE", msg);
		launchIntent(activity, intent);
	}
}
