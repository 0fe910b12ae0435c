/*
 * Builds a scrolling discovery list from a home-sections response followed by up to ten pages of
 * category book lists. `onResult` turns each `Bean_HomeList` type and format pair into one of the
 * view types registered in `createAdapter`, queues the rows in `items`, and then requests
 * book-list page 1. Only that callback's `refreshList` call shows the rows. `refreshList` runs on
 * the list's message queue: it copies `items` into the adapter, empties `items` and advances
 * `pageIndex`. Pages 2 to 10 arrive through `requestData` the same way. Scroll, click and
 * visibility handlers change the top bar, open pages and report page start and end.
 */
package app.garlefen;

import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.BeanUserTicket;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.ErrorBean;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import app.keyboard.LoadingHelper;
import app.home.adapter.EmptyListItem;
import app.home.adapter.FindIconsItem;
import app.home.adapter.GridBooksAdapter;
import app.home.adapter.HomeBannerItem;
import app.home.adapter.HomeNoticeMainItem;
import app.home.adapter.LoveAdapter;
import app.home.adapter.StaggeredThemeAdapter;
import app.home.adapter.SubscribeListAdapter;
import app.home.adapter.ThemeBooksAdapter;
import app.home.adapter.ThemeListAdapter;
import app.home.adapter.TopicDownAdapter;
import app.navigation.ActivityLauncher;
import app.popup.YearlyPopup;
import app.core.RequestHelper;
import app.request.ParamEncoder.BookListRequest;
import app.request.ParamEncoder.HomeRequest;
import app.reader.request.book.YearlyClientRequest;
import app.request.BallotRequest;
import app.reader.res.BoolRes;
import app.reader.res.ColorRes;
import app.reader.res.DrawableRes;
import app.reader.res.LayoutIds;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.reader.widget.dialog.PopupDialog;
import app.base.BaseListFragment;
import app.util.JsonUtil;
import app.util.TimeFormatUtil;
import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class FindFragment extends BaseListFragment<Base_Bean> {

	/**
	 * Rows gathered by the network callbacks until `refreshList` hands them to the adapter; it is
	 * emptied after each handoff, so a batch holds only the rows added since the last flush.
	 */
	public ArrayList<Base_Bean> items = new ArrayList<Base_Bean>();
	public MultiTypeAdapter<Base_Bean> adapter;
	/**
	 * Makes `loadingHelper.setTitleBar` run only the first time the container is revealed after a
	 * successful book-list load.
	 */
	public boolean guideShown;
	public LoadingHelper loadingHelper;
	public View topView;
	public View emptyView;
	public TextView emptyText;

	@Override
	public ActivityBaseAdapter<Base_Bean> createAdapter() {
		// Kept in a field because `onScroll` and `onHiddenChanged` stop and restart its notices,
		// so it must exist before any scrolling or visibility change.
		scrollHelper = new HomeNoticeMainItem(this);
		adapter = new MultiTypeAdapter<Base_Bean>(getActivity());
		// These type numbers must match the `setWf_type` values assigned in `onResult` and the
		// paging callbacks; for example, book-list pages use 10 and unknown home codes use 0.
		adapter.registerViewType(1, new HomeBannerItem(this));
		adapter.registerViewType(2, scrollHelper);
		adapter.registerViewType(3, new LoveAdapter(this));
		adapter.registerViewType(4, new GridBooksAdapter(this));
		adapter.registerViewType(5, new ThemeBooksAdapter(this));
		adapter.registerViewType(6, new TopicDownAdapter(this));
		adapter.registerViewType(7, new FindIconsItem(this));
		adapter.registerViewType(8, new StaggeredThemeAdapter(this));
		adapter.registerViewType(9, new ThemeListAdapter(this));
		adapter.registerViewType(10, new SubscribeListAdapter(this));
		adapter.registerViewType(0, new EmptyListItem(this));
		return adapter;
	}

	@Override
	public void clearData() {
		// `adapter` is only assigned in `createAdapter`, so this guard covers a clear that comes
		// before it.
		if (adapter != null) {
			adapter.clearItems();
		}
	}

	@Override
	public boolean isPagingEnabled() {
		// With this false, `refreshList` never calls `pullList.loadMore` when the last page is
		// reached.
		return false;
	}

	@Override
	public void requestData(int pageIndex, NetCallback callback) {
		// Page 1 fetches the home sections with the caller's callback. Pages 2 to 10 fetch further
		// book lists for `category` and handle them here. Any other page ends loading at once.
		if (pageIndex == 1) {
			HttpDispatcher.executeRequest(new HomeRequest(callback));
		} else if (1 < pageIndex && pageIndex <= 10) {
			HttpDispatcher.executeRequest(new BookListRequest(category, pageIndex, new NetCallback() {
				@Override
				public void onResult(Wf_BaseBean resultObj) {
					// The fragment may have left its activity while the request ran, so no views
					// are touched then.
					if (getActivity() == null) {
						return;
					}
					// A failed page only swaps the end-of-list footer into the footer layout.
					if (!resultObj.isSucess() || (resultObj instanceof ErrorBean)) {
						footerLayout.removeAllViews();
						footerLayout.addView(emptyView);
					} else {
						ListBean.BookList result = (ListBean.BookList) resultObj;
						// Fewer than 10 books, or none, counts as the end. The max page drops to
						// the current one and the footer is shown. For example, page 4 returning 7
						// books stops paging after page 4.
						if (result.getResult() == null || result.getResult().size() < 10) {
							setMaxPage(getCurrentPage());
							finishLoading(false);
							footerLayout.removeAllViews();
							footerLayout.addView(emptyView);
							return;
						}
						// Type 10 selects `SubscribeListAdapter`. The page number is stored on the
						// row.
						result.setWf_type(10);
						result.setWf_pagesize(pageIndex);
						items.add(result);
						// A very large max page keeps loading allowed until a short page or page
						// 10 ends it.
						setMaxPage(Integer.MAX_VALUE);
						refreshList(resultObj);
						// Page 10 is the last one fetched. Pages below it return here, and page 10
						// also appends the footer.
						if (pageIndex < 10) {
							return;
						} else {
							footerLayout.removeAllViews();
							footerLayout.addView(emptyView);
						}
					}
				}
			}));
		} else {
			finishLoading(false);
		}
	}

	/**
	 * Passed unchanged to every `BookListRequest`, including page 1 in `onResult`.
	 */
	public String category = "";

	@Override
	public void addData(List<Base_Bean> items) {
		adapter.addItems(items);
	}

	@Override
	public List<Base_Bean> parseResult(Wf_BaseBean resultObj) {
		// Rows are built by `onResult` and the paging callbacks instead, so nothing is parsed
		// here.
		return null;
	}

	@Override
	public void onResult(final Wf_BaseBean resultObj) {
		if (resultObj.isSucess() && !(resultObj instanceof ErrorBean)) {
			ListBean.BookHomeList result = (ListBean.BookHomeList) resultObj;
			List<Bean_HomeList> lists = result.getResult();
			// Every home row is added to `items` at the end of the loop, even when its data is
			// empty or does not parse. Such a row keeps whatever view type it already had.
			for (int i = 0; i < lists.size(); i++) {
				Bean_HomeList bean_HomeList = lists.get(i);
				int code = bean_HomeList.getType();
				int formate = bean_HomeList.getFormate();
				String data = bean_HomeList.getData();
				if (!TextUtils.isEmpty(data)) {
					List<Bean_Book> parseList = parseBookList(data);
					if (parseList != null) {
						bean_HomeList.setTr_booklist(parseList);
						// Code 3 depends on the format: 3→4, 5→5, 6→8, 7→9, and any other format
						// leaves the type unchanged. Code 5 maps to type 6 only with format 2.
						// Codes not listed fall to 0.
						switch (code) {
						case 2:
							bean_HomeList.setWf_type(2);
							break;
						case 1:
							bean_HomeList.setWf_type(1);
							break;
						case 3:
							if (formate == 3) {
								bean_HomeList.setWf_type(4);
							} else if (formate == 5) {
								bean_HomeList.setWf_type(5);
							} else if (formate == 6) {
								bean_HomeList.setWf_type(8);
							} else if (formate == 7) {
								bean_HomeList.setWf_type(9);
							}
							break;
						case 4:
							bean_HomeList.setWf_type(3);
							break;
						case 5:
							if (formate == 2) {
								bean_HomeList.setWf_type(6);
							}
							break;
						case 8:
							bean_HomeList.setWf_type(7);

							break;
						default:
							bean_HomeList.setWf_type(0);
							break;
						}
					}
				}

				items.add(bean_HomeList);
			}
			// The home rows queued above reach the screen only through this callback's
			// `refreshList`. Page 1 of the book list therefore always follows the home request.
			HttpDispatcher.executeRequest(new BookListRequest(category, 1, new NetCallback() {
				@Override
				public void onResult(Wf_BaseBean resultObj) {
					if (!resultObj.isSucess() || (resultObj instanceof ErrorBean)) {
						setMaxPage(getCurrentPage());
						finishLoading(false);
						// Nothing to show means the error page. Otherwise the queued home rows are
						// still displayed, with the end footer.
						if (items.size() == 0) {
							showErrorPage(resultObj);
						} else {
							footerLayout.removeAllViews();
							footerLayout.addView(emptyView);
							refreshList(resultObj);
						}
					} else {
						// The container holding `topView` appears on the first successful load,
						// and the title bar is set up at most once.
						if (containerView.getVisibility() == View.GONE) {
							containerView.setVisibility(View.VISIBLE);
							if (!guideShown) {
								loadingHelper.setTitleBar(getActivity(), topView);
							}
							guideShown = true;
						}
						ListBean.BookList result1 = (ListBean.BookList) resultObj;
						// The same short-page rule as later pages applies: under 10 books stops
						// paging, but the queued home rows still appear.
						if (result1.getResult() == null || result1.getResult().size() < 10) {
							setMaxPage(getCurrentPage());
							finishLoading(false);
							if (items.size() == 0) {
								showErrorPage(resultObj);
							} else {
								footerLayout.removeAllViews();
								footerLayout.addView(emptyView);
								refreshList(resultObj);
							}
						} else {
							// A full first page is appended as a type-10 row. The open-ended max
							// page lets `requestData` fetch pages 2 to 10.
							result1.setWf_type(10);
							items.add(result1);
							setMaxPage(Integer.MAX_VALUE);
							refreshList(resultObj);
						}
						String date = TimeFormatUtil.formatChineseDate(System.currentTimeMillis());
						// The yearly request is sent only when today's formatted date differs from
						// the stored time key.
						if (!date.equals(UserSettings.getInstance().getTimeKey())) {
							HttpDispatcher.executeRequest(new YearlyClientRequest(new NetCallback() {
								@Override
								public void onResult(Wf_BaseBean resultObj) {
									if (resultObj.isSucess()) {
										ListBean.YearlyClient data = (ListBean.YearlyClient) resultObj;
										// A popup is shown only when `isvalid` is 1 and the
										// fragment is still attached, centred vertically.
										if (data.getResult().getIsvalid() == 1) {
											if (getActivity() == null) {
												return;
											}
											PopupDialog dialog = new YearlyPopup(getActivity(), data.getResult());
											dialog.setPosition(Gravity.CENTER_VERTICAL);
											dialog.show();
										}
									}
								}
							}));
						}
					}
				}
			}));
		} else {
			// A failed home request skips the book-list request and goes straight to the error
			// page.
			showErrorPage(resultObj);
		}
	}

	public final void showErrorPage(Wf_BaseBean resultObj) {
		// Hides the loading view, ends the pull-to-refresh state and lets the list view display
		// the failed result.
		hideLoading();
		listView.stopRefresh();
		listView.bindResult(resultObj);
	}

	public List<Bean_Book> parseBookList(String string) {
		// May return null, which `onResult` checks before attaching the books to a row.
		return JsonUtil.parseList(string, Bean_Book.class);
	}

	@Override
	public void onClick(View arg0) {
		// The base class handles the click first, then the view id selects the action below. Most
		// branches read the target from the view's tag.
		super.onClick(arg0);
		if (arg0.getId() == ViewIds.tr_book_three_container01 || arg0.getId() == ViewIds.tr_book_three_container02
				|| arg0.getId() == ViewIds.tr_book_three_container03) {
			if (arg0.getTag() instanceof Bean_Book) {
				Bean_Book bean = (Bean_Book) arg0.getTag();
				if (bean != null) {
					ActivityLauncher.openBookDetail(getActivity(), 1, bean.getNovelid(), bean.getBookname());
				}
			}
		} else if (arg0.getId() == ViewIds.nomal_contain_inner || arg0.getId() == ViewIds.nomal_contain_inner1 || arg0.getId() == ViewIds.nomal_contain_inner2
				|| arg0.getId() == ViewIds.nomal_contain_inner3 || arg0.getId() == ViewIds.nomal_contain_inner4 || arg0.getId() == ViewIds.nomal_contain_inner5
				|| arg0.getId() == ViewIds.nomal_contain_inner || arg0.getId() == ViewIds.find_author_book) {
			if (arg0.getTag() instanceof Bean_Book) {
				Bean_Book bean = (Bean_Book) arg0.getTag();
				if (bean != null) {
					ActivityLauncher.openBookDetail(getActivity(), 1, bean.getNovelid(), bean.getBookname());
				}
			}
		} else if (arg0.getId() == ViewIds.inner_more_novel) {
			if (arg0.getTag() instanceof Bean_HomeList) {
				Bean_HomeList list = (Bean_HomeList) arg0.getTag();
				ActivityLauncher.openMoreTags(getActivity(), list.getName(), list.getMore());
			}
		} else if (arg0.getId() == ViewIds.aa_main_view_l) {
			RequestHelper.sendRequest("5", "", "");
			openPage(7);
		} else if (arg0.getId() == ViewIds.find_love1) {
			Bean_Book bean = (Bean_Book) arg0.getTag();
			RequestHelper.sendRequest("2", "", bean.getClassname());
			ActivityLauncher.openLove(getActivity(), 1, bean.getApiurl(), bean.getClassname());
		} else if (arg0.getId() == ViewIds.find_love2) {
			Bean_Book bean = (Bean_Book) arg0.getTag();
			RequestHelper.sendRequest("2", "", bean.getClassname());
			ActivityLauncher.openLove(getActivity(), 2, bean.getApiurl(), bean.getClassname());
		} else if (arg0.getId() == ViewIds.nomal_image) {
			// Any exception from a missing or wrong tag, or from launching, is caught and ignored
			// here.
			try {
				Bean_Book bean = (Bean_Book) arg0.getTag();
				ActivityLauncher.openBookByJumpType(getActivity(), bean);
			} catch (Exception e) {
			}
		} else if (arg0.getId() == ViewIds.wl_find_icon1 || arg0.getId() == ViewIds.wl_find_icon2 || arg0.getId() == ViewIds.wl_find_icon3
				|| arg0.getId() == ViewIds.wl_find_icon4 || arg0.getId() == ViewIds.wl_find_icon5) {
			// This boolean resource chooses between fixed pages for each icon and a jump driven by
			// the tag's book.
			if (getActivity().getResources().getBoolean(BoolRes.globel_fenbaner)) {
				String name = "";
				if (arg0.getId() == ViewIds.wl_find_icon1) {
					openPage(64, name);
				} else if (arg0.getId() == ViewIds.wl_find_icon2) {
					openPage(31);
				} else if (arg0.getId() == ViewIds.wl_find_icon3) {
					openPage(27);
				} else if (arg0.getId() == ViewIds.wl_find_icon4) {
					openPage(63, name);
				} else if (arg0.getId() == ViewIds.wl_find_icon5) {
					// The fifth icon opens page 3 when no user is logged in. Otherwise it sends a
					// request and opens page 54.
					if (!UserSettings.getInstance().isLogged()) {
						openPage(3);
					} else {
						RequestHelper.sendRequest("4", "8", "");
						openPage(54);
					}
				}
			} else {
				try {
					Bean_Book bean = (Bean_Book) arg0.getTag();
					ActivityLauncher.openBookByJumpType(getActivity(), bean);
					RequestHelper.sendRequest("2", "", bean.getIcon());
				} catch (Exception e) {
				}
			}
		} else if (arg0.getId() == ViewIds.find_up_pic) {
			Bean_HomeList bean = (Bean_HomeList) arg0.getTag();
			List<Bean_Book> list = bean.getTr_booklist();
			if (list.get(0) != null) {
				Bean_Book extra = list.get(0);
				// A first book whose `novelid` is "0" opens the love page from its api url. Any
				// other id opens book detail.
				boolean isLiJin = extra.getNovelid().equals("0");
				RequestHelper.sendRequest("2", "", bean.getName());
				if (isLiJin) {
					ActivityLauncher.openLove(getActivity(), 2, list.get(0).getApiurl(), list.get(0).getBookname());
				} else {
					ActivityLauncher.openBookDetail(getActivity(), 1, list.get(0).getNovelid(), list.get(0).getBookname());
				}
			}
		} else if (arg0.getId() == ViewIds.inner_back_up) {
			// Scrolls the list back to its first item.
			listView.setSelection(0);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// `loadingHelper` is only set in `initViews`, so it may still be null here.
		if (loadingHelper != null) {
			loadingHelper.destroy();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The hidden flag is stored so `onPause` and `onResume` report page start and end only
		// while the fragment is visible.
		this.hidden = hidden;
		if (hidden) {
			scrollHelper.stopNotices();
			MobclickAgent.onPageEnd("");
		} else {
			scrollHelper.startNotices();
			MobclickAgent.onPageStart("");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (!hidden) {
			MobclickAgent.onPageEnd("");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!hidden) {
			MobclickAgent.onPageStart("");
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		topView = inflateView(LayoutIds.aa_main_top);
		containerView.addView(topView);
		emptyView = inflateView(LayoutIds.tr_list_emptview);
		emptyText = (TextView) emptyView.findViewById(ViewIds.empty_tv);
		// Footer text shown by every path that ends the list.
		emptyText.setText("这里是底部喽～～");
		topView.findViewById(ViewIds.aa_main_view_l).setOnClickListener(this);
		pullList.setBackgroundColor(0xfff5f5f5);
		listView.setVerticalScrollBarEnabled(false);
		listView.setOnScrollListener(this);
		loadingHelper = LoadingHelper.with(this);
		loadingHelper.setFitsSystemWindows(true);
		loadingHelper.setStatusBarDarkFont(false);
		loadingHelper.setKeyboardEnabled(true);
		loadingHelper.init();
		// Runs once per view setup, so the ticket count is refreshed whenever the views are built.
		loadUserTicket();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Positions 0 to 2 give a fully transparent bar, since a blend ratio of 0 yields the first
		// colour. Deeper scrolls give opaque white (ratio 1), a gray search box and a shadow.
		if (firstVisibleItem <= 2) {
			topView.setBackgroundColor(ColorUtils.blendARGB(0x00000000, ContextCompat.getColor(getActivity(), ColorRes.white), 0.0f));
			topView.findViewById(ViewIds.aa_main_view_l).setBackgroundResource(DrawableRes.wl_find_search_white_5dp);
			topView.findViewById(ViewIds.wl_main_top_shadow).setVisibility(View.GONE);
		} else {
			topView.setBackgroundColor(ColorUtils.blendARGB(0x00000000, ContextCompat.getColor(getActivity(), ColorRes.white), 1.0f));
			topView.findViewById(ViewIds.aa_main_view_l).setBackgroundResource(DrawableRes.wl_find_search_gray_5dp);
			topView.findViewById(ViewIds.wl_main_top_shadow).setVisibility(View.VISIBLE);
		}
		// Notices stop past position 4. Only `onHiddenChanged(false)` starts them again.
		if (firstVisibleItem > 4) {
			scrollHelper.stopNotices();
		}
		// The back-to-top button shows once the first visible item is beyond position 8, and is
		// hidden again at 8 or above.
		if (firstVisibleItem > 8) {
			if (backToTop.getVisibility() == View.GONE) {
				backToTop.setVisibility(View.VISIBLE);
			}
		} else {
			if (backToTop.getVisibility() == View.VISIBLE) {
				backToTop.setVisibility(View.GONE);
			}
		}
	}

	public HomeNoticeMainItem scrollHelper;
	public boolean hidden = false;

	public void loadUserTicket() {
		UserSettings instance = UserSettings.getInstance();
		final EventBus eventBus = EventBus.getDefault();
		// Only logged-in users are queried. A successful ticket bean is saved as a string and
		// posted on the default `EventBus` for any subscribers.
		if (instance.isLogged()) {
			BallotRequest request = new BallotRequest(UserSettings.getInstance().getUser().getOpenid(), new NetCallback() {
				@Override
				public void onResult(Wf_BaseBean resultObj) {
					if (resultObj.isSucess()) {
						if (resultObj instanceof BeanUserTicket) {
							BeanUserTicket bean_HomeList = (BeanUserTicket) resultObj;
							UserSettings.getInstance().setMonthlyTicket(bean_HomeList.getResult().getUserticket() + "");
							eventBus.post(bean_HomeList);
						}
					}
				}

			});
			HttpDispatcher.executeRequest(request);
		}
	}

	public final void refreshList(final Wf_BaseBean resultObj) {
		// Posting to the list's queue lets network callbacks call this, with the work done in
		// order on the view's thread.
		pullList.post(new Runnable() {
			@Override
			public void run() {
				// This is the base class's `pageIndex`, not a request parameter. On page 1 the
				// adapter is cleared first, so a refresh replaces rather than appends.
				if (pageIndex == 1) {
					clearData();
				}
				addData(items);
				listAdapter.notifyDataSetChanged();
				pullList.setVisibility(View.VISIBLE);
				items.clear();
				listView.stopRefresh();
				listView.bindResult(resultObj);
				// Once `pageIndex` reaches `pageCount`, pull-to-load is turned off. Otherwise it
				// stays on.
				if (pageIndex >= pageCount) {
					pullList.setPullLoadEnable(false);
					if (isPagingEnabled()) {
						pullList.loadMore();
					}
				} else {
					pullList.setPullLoadEnable(true);
				}
				// Advanced after the checks above, so the next refresh compares against the
				// following page.
				pageIndex++;
				finishLoading(false);
				onDataChanged();
				hideLoadingView();
			}
		});
	}
}
