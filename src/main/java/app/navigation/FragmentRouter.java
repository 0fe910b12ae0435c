/*
 * Keeps a static table from integer page types to BaseFragment subclasses, filled once by the
 * class's static initializer. createFragment looks up the type, creates the class reflectively
 * through its no-arg constructor, and hands the fragment the launching intent through
 * readArguments. matchesFragmentType tells whether an existing fragment is exactly the class
 * registered for a type. The numbers are the same ones ActivityLauncher writes with
 * putTypeAndTitle.
 */
package app.navigation;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import app.author.chapter.AuthorEditFragment;
import app.author.chapter.AuthorInfoFragment;
import app.author.chapter.AuthorSignFragment;
import app.author.chapter.BookDetailActivity;
import app.author.chapter.ChapterEditActivity;
import app.author.chapter.ChapterEditFragment;
import app.author.chapter.ChapterListFragment2;
import app.author.chapter.ChapterPublishFragment;
import app.author.chapter.DraftChapterEditActivity;
import app.author.chapter.FeeDetailFragment;
import app.author.chapter.FeeListFragment;
import app.author.chapter.LowChapterEditActivity;
import app.author.chapter.MessageFragment;
import app.author.chapter.NewBookFragment;
import app.author.chapter.OrderFragment;
import app.author.chapter.PublishChapterFragment;
import app.author.chapter.RecycleBinFragment;
import app.author.chapter.StatisticFragment;
import app.author.chapter.UpdateDetailFragment;
import app.bookshop.BookInfoFragment;
import app.core.novel.store.BookBrowseFragment;
import app.core.novel.store.BookSearchFragment;
import app.garlefen.AboutFragment;
import app.garlefen.AboutFragment2;
import app.garlefen.BindAccountFragment;
import app.garlefen.BindPhoneFragment;
import app.garlefen.BookChapterFragment;
import app.garlefen.BookListFragment;
import app.garlefen.BookListFragment2;
import app.garlefen.GarleFenFragment;
import app.core.pages.BookPageFragment;
import app.core.pages.BookPayFragment;
import app.garlefen.CategoryFragment;
import app.garlefen.ChangePasswordFragment;
import app.garlefen.ChapterListFragment;
import app.garlefen.CommentReplyFragment;
import app.garlefen.CommentReplyFragment2;
import app.garlefen.DiscountListFragment;
import app.garlefen.FeedbackFragment;
import app.garlefen.HomeFragment;
import app.garlefen.LocalBookFragment;
import app.garlefen.LoginFragment;
import app.core.pages.LoginPromptFragment;
import app.garlefen.LogoutFragment;
import app.garlefen.ManageBaoyueFragment;
import app.garlefen.MeFragment;
import app.core.pages.NomalUrlFragment;
import app.garlefen.PrivacySettingsFragment;
import app.garlefen.RankFragment;
import app.garlefen.RankFragment3;
import app.garlefen.ReadHistoryFragment;
import app.garlefen.RechargeFragment;
import app.core.pages.RechargeTipFragment;
import app.garlefen.SearchFragment;
import app.core.pages.StoreRecommendFragment;
import app.core.pages.UrlPageFragment;
import app.garlefen.UserRegisterFragment;
import app.garlefen.VipMonthFragment;
import app.core.pages.VoteFragment;
import app.personal.ConsumeFragment;
import app.personal.ProtectGetFragment;
import app.personal.ProtectTicketFragment;
import app.personal.SettingFragment;
import app.core.pages.personal.VipDescFragment;
import app.core.pages.personal.VipFragment;
import app.personal.VoteRecordFragment;
import app.personal.WalletFragment;
import app.personal.WebViewFragment;
import app.base.BaseFragment;

public class FragmentRouter {

	// page type id -> fragment class shown for it
	public static final SparseArray<Class<? extends BaseFragment>> fragmentTypes = new SparseArray<>();
	static {
		// Keys are not contiguous: 12, 13, 17 and 26 have no entry, so createFragment returns null
		// for them. 30 is registered before 29, which does not matter because lookup is by key.
		// Each key appears exactly once in this block.
		registerFragmentType(1, BookPageFragment.class);
		registerFragmentType(2, ChapterListFragment.class);
		registerFragmentType(3, LoginPromptFragment.class);
		registerFragmentType(4, UserRegisterFragment.class);
		registerFragmentType(5, FeedbackFragment.class);
		registerFragmentType(6, HomeFragment.class);
		registerFragmentType(7, SearchFragment.class);
		registerFragmentType(8, BookListFragment.class);
		registerFragmentType(9, CategoryFragment.class);
		registerFragmentType(10, GarleFenFragment.class);
		registerFragmentType(11, RechargeFragment.class);
		registerFragmentType(14, ChangePasswordFragment.class);
		registerFragmentType(15, BookInfoFragment.class);
		registerFragmentType(16, AboutFragment.class);
		registerFragmentType(18, MeFragment.class);
		registerFragmentType(19, BookChapterFragment.class);
		registerFragmentType(20, CommentReplyFragment2.class);
		registerFragmentType(21, CommentReplyFragment.class);
		registerFragmentType(22, ReadHistoryFragment.class);
		registerFragmentType(23, NomalUrlFragment.class);
		registerFragmentType(24, BookListFragment2.class);
		registerFragmentType(25, LoginFragment.class);
		registerFragmentType(27, DiscountListFragment.class);
		registerFragmentType(28, LocalBookFragment.class);
		registerFragmentType(30, BookBrowseFragment.class);
		registerFragmentType(29, BookSearchFragment.class);
		registerFragmentType(31, RankFragment.class);
		registerFragmentType(32, BookPayFragment.class);
		registerFragmentType(33, ManageBaoyueFragment.class);

		// Pages 34 to 53 are classes from app.author.chapter. Type 41 uses the fully qualified
		// name because the simple name ChapterListFragment already refers to the app.garlefen
		// class used for type 2.
		registerFragmentType(34, DraftChapterEditActivity.class);
		registerFragmentType(35, BookDetailActivity.class);
		registerFragmentType(36, ChapterPublishFragment.class);
		registerFragmentType(37, ChapterListFragment2.class);
		registerFragmentType(38, RecycleBinFragment.class);
		registerFragmentType(39, PublishChapterFragment.class);
		registerFragmentType(40, NewBookFragment.class);
		registerFragmentType(41, app.author.chapter.ChapterListFragment.class);
		registerFragmentType(42, AuthorInfoFragment.class);
		registerFragmentType(43, AuthorEditFragment.class);
		registerFragmentType(44, MessageFragment.class);
		registerFragmentType(45, StatisticFragment.class);
		registerFragmentType(46, FeeListFragment.class);
		registerFragmentType(47, AuthorSignFragment.class);
		registerFragmentType(48, OrderFragment.class);
		registerFragmentType(49, UpdateDetailFragment.class);
		registerFragmentType(50, FeeDetailFragment.class);
		registerFragmentType(51, ChapterEditActivity.class);
		registerFragmentType(52, ChapterEditFragment.class);
		registerFragmentType(53, LowChapterEditActivity.class);

		// Pages 54 to 73 include targets opened from ActivityLauncher, such as 54, 60, 61, 62, 65,
		// 66 and 73.
		registerFragmentType(54, VipFragment.class);
		registerFragmentType(55, ProtectTicketFragment.class);
		registerFragmentType(56, ProtectGetFragment.class);
		registerFragmentType(57, VoteRecordFragment.class);
		registerFragmentType(58, SettingFragment.class);
		registerFragmentType(59, WalletFragment.class);
		registerFragmentType(60, VipDescFragment.class);
		registerFragmentType(61, ConsumeFragment.class);
		registerFragmentType(62, RechargeTipFragment.class);
		registerFragmentType(63, VoteFragment.class);
		registerFragmentType(64, RankFragment3.class);
		registerFragmentType(65, WebViewFragment.class);
		registerFragmentType(66, StoreRecommendFragment.class);
		registerFragmentType(67, AboutFragment2.class);
		registerFragmentType(68, VipMonthFragment.class);
		registerFragmentType(69, BindAccountFragment.class);
		registerFragmentType(70, BindPhoneFragment.class);
		registerFragmentType(71, PrivacySettingsFragment.class);
		registerFragmentType(72, LogoutFragment.class);
		registerFragmentType(73, UrlPageFragment.class);
	}

	public static final Fragment createFragment(int pageType, Intent intent) {
		// SparseArray.get returns null for a key that was never registered.
		Class<? extends BaseFragment> fragmentClass = fragmentTypes.get(pageType);
		if (fragmentClass != null) {
			BaseFragment fragment = null;
			try {
				// Needs an accessible no-arg constructor. Exceptions thrown by the constructor
				// itself are not caught here and propagate to the caller.
				fragment = fragmentClass.newInstance();
				// The fragment reads the intent's extras before the caller receives it.
				if (fragment != null)
					fragment.readArguments(intent);
			} catch (java.lang.InstantiationException e) {
				// A failed creation leaves fragment null, so the caller gets null, just as it
				// would for an unregistered type.
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			return fragment;
		}
		// Unregistered types, for example 12, return null without creating anything.
		return null;
	}

	/**
	 * pageType must be registered. For an unknown type fragmentClass is null, and the getPackage
	 * call throws NullPointerException.
	 */
	public static final boolean matchesFragmentType(int pageType, Fragment fragment) {
		Class<? extends BaseFragment> fragmentClass = fragmentTypes.get(pageType);
		// Package.toString() plus the fully qualified name compares exact runtime classes, so a
		// subclass of the registered class does not match. For example, type 41 compared with an
		// app.garlefen.ChapterListFragment returns false, because the names differ by package.
		String classpath = fragmentClass.getPackage() + fragmentClass.getName();
		String classpath1 = fragment.getClass().getPackage() + fragment.getClass().getName();
		if (classpath.equals(classpath1)) {
			return true;
		}
		return false;
	}

	public static final void registerFragmentType(int pageType, Class<? extends BaseFragment> clazz) {
		// SparseArray.put replaces any earlier class registered for the same key, so the last
		// registration for a type wins.
		fragmentTypes.put(pageType, clazz);
	}

}
