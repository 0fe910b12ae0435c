/*
 * Builds a home discovery list that merges a server-driven section layout with rows of new books,
 * shown through one multi-type adapter keyed by integer view types. When onResult gets a
 * successful home layout, it tags each section with a view type and stages it in dataList, then
 * requests the first new-book page. Each new-book response is cut into rows of seven books with
 * type 16 and staged in the same buffer. updateListData moves the buffer to the adapter on the
 * list's thread and advances pageIndex. Taps are routed by view id in onClick, and a once-a-day
 * recommendation popup may follow the first new-book response.
 */
package app.garlefen;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import app.home.adapter.ClassBannerAdapter;
import app.home.adapter.EmptyListItem;
import app.home.adapter.FindIconsItem;
import app.home.adapter.FourColumnListAdapter;
import app.home.adapter.HomeBannerItem;
import app.home.adapter.HomeNoticeItem;
import app.home.adapter.LimitedExemptionAdapter;
import app.home.adapter.ListLeftItem;
import app.home.adapter.ListTwoItem;
import app.home.adapter.RecommendListAdapter;
import app.home.adapter.ShopLastListAdapter;
import app.home.adapter.SpecialBannerAdapter;
import app.home.adapter.SpecialListAdapter;
import app.home.adapter.TopTextAdapter;
import app.context.AppContext;
import app.model.NetworkProbe;
import app.model.SearchIndex;
import app.request.UserInfoRequest;
import app.request.ParamEncoder;
import app.reader.res.BoolRes;
import app.reader.res.ResourceIds2;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.navigation.ActivityLauncher;
import app.popup.RecommendView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.Bean_TuiJian;
import com.prinetra.commont.bean.ErrorBean;
import com.prinetra.commont.bean.ListBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseListFragment;
import app.util.JsonUtil;
import app.util.TimeFormatUtil;
import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 书城发现页面
 */
public class HomeFragment extends BaseListFragment<Base_Bean> {
    /**
     * Inflated in initViews and placed in containerView; it holds the search button and the
     * status-bar spacer.
     */
    public View header;
    /**
     * Footer that marks the end of the list; every use first empties footerLayout, so the one
     * instance is reused and never stacked.
     */
    public View emptyView;
    /**
     * Created in createAdapter; the wf_type values set in onResult and in the new-book callbacks
     * must match the keys registered there.
     */
    public MultiTypeAdapter<Base_Bean> multiTypeAdapter;
    /**
     * Kept so onScroll can call release on the type-13 row once the list scrolls away from it.
     */
    public HomeNoticeItem scrollHelper;
    /**
     * Created once in initViews, then filled and possibly shown by loadRecommend.
     */
    public RecommendView recommendView;// 推荐弹出框
    public TextView emptyText;
    /**
     * Sent with every BookListRequest; it starts empty and nothing in this class changes it.
     */
    public String categoryId = "";
    /**
     * Staging buffer shared by the callbacks: they append rows, and the posted runnable in
     * updateListData hands them to the adapter and clears the list.
     */
    public ArrayList<Base_Bean> dataList = new ArrayList<>();
    /**
     * Set by a NetworkProbe event; once true, loadRecommend still fills the popup but no longer
     * shows it.
     */
    public boolean hasRecommend = false;

    /**
     * Maps each wf_type to its row renderer: 0 to 10, 13, 16 and 17 are registered. Type 0 gets
     * the empty item, which onResult uses for any unknown section type.
     */
    @Override
    public ActivityBaseAdapter<Base_Bean> createAdapter() {
        // 按类型注册各个列表项
        multiTypeAdapter = new MultiTypeAdapter<>(getActivity());

        HomeBannerItem homeBannerItem = new HomeBannerItem(this);
        multiTypeAdapter.registerViewType(1, homeBannerItem);

        RecommendListAdapter recommendListAdapter = new RecommendListAdapter(this);
        multiTypeAdapter.registerViewType(2, recommendListAdapter);

        TopTextAdapter topTextAdapter = new TopTextAdapter(this);
        multiTypeAdapter.registerViewType(3, topTextAdapter);

        SpecialListAdapter specialListAdapter = new SpecialListAdapter(this);
        multiTypeAdapter.registerViewType(4, specialListAdapter);

        ListLeftItem listLeftItem = new ListLeftItem(this);
        multiTypeAdapter.registerViewType(5, listLeftItem);

        ListTwoItem listTwoItem = new ListTwoItem(this);
        multiTypeAdapter.registerViewType(6, listTwoItem);

        FourColumnListAdapter fourColumnListAdapter = new FourColumnListAdapter(this);
        multiTypeAdapter.registerViewType(7, fourColumnListAdapter);

        SpecialBannerAdapter specialBannerAdapter = new SpecialBannerAdapter(this);
        multiTypeAdapter.registerViewType(8, specialBannerAdapter);

        ClassBannerAdapter classBannerAdapter = new ClassBannerAdapter(this);
        multiTypeAdapter.registerViewType(9, classBannerAdapter);

        LimitedExemptionAdapter limitedExemptionAdapter = new LimitedExemptionAdapter(this);
        multiTypeAdapter.registerViewType(10, limitedExemptionAdapter);

        FindIconsItem findIconsItem = new FindIconsItem(this);
        multiTypeAdapter.registerViewType(17, findIconsItem);

        ShopLastListAdapter shopLastListAdapter = new ShopLastListAdapter(this);
        multiTypeAdapter.registerViewType(16, shopLastListAdapter);

        EmptyListItem emptyListItem = new EmptyListItem(this);
        multiTypeAdapter.registerViewType(0, emptyListItem);

        // Registered like the others but also kept in scrollHelper, so the same instance renders
        // type 13 and is released on scroll.
        scrollHelper = new HomeNoticeItem(this);
        multiTypeAdapter.registerViewType(13, scrollHelper);
        return multiTypeAdapter;
    }

    /**
     * Called from updateListData before page-1 rows are added, so a refresh replaces the list
     * instead of appending to it.
     */
    @Override
    public void clearData() {
        if (multiTypeAdapter != null) {
            multiTypeAdapter.clearItems();
        }
    }

    /**
     * With false, updateListData never calls showNoMore; the end of the list is shown with
     * emptyView in the footer instead.
     */
    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    /**
     * Page 1 sends the home request with the caller's callback, pages 2 to 5 load a new-book page
     * handled inline, and any other index only ends loading. For example, pageIndex 6 sends no
     * request.
     */
    @Override
    public void requestData(int pageIndex, final NetCallback netCallback) {
        if (pageIndex == 1) {
            HttpDispatcher.executeRequest(new ParamEncoder.HomeRequest(netCallback));
        } else if (1 < pageIndex && pageIndex <= 5) {
            // 第2到5页加载新书列表
            HttpDispatcher.executeRequest(new ParamEncoder.BookListRequest(categoryId, pageIndex, new NetCallback() {
                @Override
                public void onResult(Wf_BaseBean baseBean) {
                    // The fragment may be detached by the time the response arrives; then nothing
                    // is touched.
                    if (getActivity() == null) {
                        return;
                    }
                    if (baseBean.isSucess()) {
                        ListBean.BookList bookList = (ListBean.BookList) baseBean;
                        ListBean.BookList bookList1 = new ListBean.BookList();
                        ListBean.BookList bookList2 = new ListBean.BookList();
                        List<Bean_Book> booklist = bookList.getResult();
                        // A null list or fewer than seven books cannot fill a row. The max page is
                        // pinned to the current page and the footer shows emptyView; for example,
                        // 5 books add nothing.
                        if (booklist == null || booklist.size() < 7) {
                            setMaxPage(getCurrentPage());
                            finishLoading(false);
                            footerLayout.removeAllViews();
                            footerLayout.addView(emptyView);
                            return;
                        }

                        // Exactly 14 books become two rows of seven. Any other size of at least
                        // seven keeps only the first seven: 10 books give one row of books 0 to 6
                        // and leave out three.
                        if (booklist.size() == 14) {
                            bookList1.setResult(booklist.subList(0, 7));
                            bookList2.setResult(booklist.subList(7, 14));
                            bookList1.setWf_type(16);
                            dataList.add(bookList1);
                            bookList2.setWf_type(16);
                            dataList.add(bookList2);
                        } else {
                            bookList1.setResult(booklist.subList(0, 7));
                            bookList1.setWf_type(16);
                            dataList.add(bookList1);
                        }
                        // Keeps paging open. The rows staged above are only flushed when the
                        // posted runnable runs.
                        setMaxPage(Integer.MAX_VALUE);
                        updateListData(baseBean);
                        // Pages 2 to 4 stop here; on page 5 the footer switches to emptyView,
                        // because requestData issues no request past page 5.
                        if (pageIndex < 5) {
                            return;
                        }
                        footerLayout.removeAllViews();
                        footerLayout.addView(emptyView);
                    } else {
                        // On a failed response no rows are staged; only the footer changes.
                        footerLayout.removeAllViews();
                        footerLayout.addView(emptyView);
                    }
                }
            }));
        } else {
            finishLoading(false);
        }
    }

    @Override
    public void addData(List<Base_Bean> dataList) {
        multiTypeAdapter.addItems(dataList);
    }

    /**
     * Returns null because responses are parsed in onResult and in the new-book callbacks, not
     * through this hook.
     */
    @Override
    public List<Base_Bean> parseResult(Wf_BaseBean baseBean) {
        return null;
    }

    /**
     * A successful, non-error result must be a ListBean.BookHomeList; anything else goes to
     * showError with no further request.
     */
    @Override
    public void onResult(Wf_BaseBean baseBean) {
        if (baseBean.isSucess() && !(baseBean instanceof ErrorBean)) {
            ListBean.BookHomeList booklistBean = (ListBean.BookHomeList) baseBean;
            List<Bean_HomeList> data = booklistBean.getResult();
            // An empty layout is shown as an error, and the new-book request is never sent.
            if (data == null || data.size() == 0) {
                showError(baseBean);
                return;
            }
            // Inserts a synthetic type-17 entry with no data at index 1, so the icon row follows
            // the first section; with a one-element layout it goes last.
            Bean_HomeList homeList = new Bean_HomeList();
            homeList.setType(17);
            data.add(1, homeList);
            for (int i = 0; i < data.size(); i++) {
                Bean_HomeList bean_gallery = data.get(i);
                int type = bean_gallery.getType();
                String str = bean_gallery.getData();
                // Sections with empty data are dropped, except the type-17 entry, which gets view
                // type 17 and no books.
                if (TextUtils.isEmpty(str)) {
                    if (type == 17 && TextUtils.isEmpty(str)) {
                        bean_gallery.setWf_type(17);
                    } else {
                        continue;
                    }
                } else {
                    // booklist
                    List<Bean_Book> list = parseBookList(str);
                    // The data string is parsed as a JSON list of Bean_Book; a null or empty
                    // result drops the section.
                    if (list == null || list.size() == 0) {// 说明书籍列表不合法
                        continue;
                    }
                    bean_gallery.setTr_booklist(list);
                    // Types 1 to 10 and 13 keep their number as view type; any other type becomes
                    // 0. For example, type 12 with books is rendered by the empty item.
                    switch (type) {
                        case 1:
                            bean_gallery.setWf_type(1);
                            break;
                        case 2:
                            bean_gallery.setWf_type(2);
                            break;
                        case 3:
                            bean_gallery.setWf_type(3);
                            break;
                        case 4:
                            bean_gallery.setWf_type(4);
                            break;
                        case 5:
                            bean_gallery.setWf_type(5);
                            break;
                        case 6:
                            bean_gallery.setWf_type(6);
                            break;
                        case 7:
                            bean_gallery.setWf_type(7);
                            break;
                        case 8:
                            bean_gallery.setWf_type(8);
                            break;
                        case 9:
                            bean_gallery.setWf_type(9);
                            break;
                        case 10:
                            bean_gallery.setWf_type(10);
                            break;
                        case 13:
                            bean_gallery.setWf_type(13);
                            break;
                        default:
                            bean_gallery.setWf_type(0);
                            break;
                    }
                }
                // 其他code，数据设置为0，至于显示视图，就交由adapter处理了
                dataList.add(bean_gallery);
            }
            //请求新书分类
            HttpDispatcher.executeRequest(new ParamEncoder.BookListRequest(categoryId, 1, new NetCallback() {
                // The home rows staged above reach the adapter only through updateListData calls
                // in this callback, together with any new-book rows.
                @Override
                public void onResult(Wf_BaseBean baseBean) {
                    // If the fragment is gone, the staged home rows stay in dataList and are not
                    // flushed here.
                    if (getActivity() == null) {
                        return;
                    }
                    if (baseBean.isSucess() && !(baseBean instanceof ErrorBean)) {
                        ListBean.BookList bookList = (ListBean.BookList) baseBean;
                        ListBean.BookList bookList1 = new ListBean.BookList();
                        ListBean.BookList bookList2 = new ListBean.BookList();
                        List<Bean_Book> booklist = bookList.getResult();
                        // With no full row, the home rows are still shown with the end footer if
                        // there are any; with nothing staged, the error is shown instead.
                        if (bookList.getResult() == null || bookList.getResult().size() < 7) {
                            setMaxPage(getCurrentPage());
                            finishLoading(false);
                            // 加载数据出现问题了，直接显示失败原因
                            if (dataList.size() == 0) {
                                showError(baseBean);
                            } else {
                                footerLayout.removeAllViews();
                                footerLayout.addView(emptyView);
                                updateListData(baseBean);
                            }
                        } else {
                            // Same split as in the paging callback, except that the first of two
                            // rows also gets code 1.
                            if (booklist.size() == 14) {
                                bookList1.setResult(booklist.subList(0, 7));
                                bookList2.setResult(booklist.subList(7, 14));
                                bookList1.setWf_type(16);
                                bookList1.setCode(1);
                                dataList.add(bookList1);
                                bookList2.setWf_type(16);
                                dataList.add(bookList2);
                            } else {
                                bookList1.setResult(booklist.subList(0, 7));
                                bookList1.setWf_type(16);
                                dataList.add(bookList1);
                            }
                            setMaxPage(Integer.MAX_VALUE);
                            updateListData(baseBean);
                        }
                        // The popup check runs after any successful new-book response, even one
                        // too short to make a row.
                        loadRecommend();
                    } else {
                        // A failed new-book response keeps any home rows, as in the short-list
                        // case, but skips the popup check.
                        setMaxPage(getCurrentPage());
                        finishLoading(false);
                        if (dataList.size() == 0) {
                            showError(baseBean);
                        } else {
                            footerLayout.removeAllViews();
                            footerLayout.addView(emptyView);
                            updateListData(baseBean);
                        }
                    }
                }
            }));
        } else {
            showError(baseBean);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bean_Book bean_book;
        if (v.getId() == ViewIds.tr_book_three_container01 ||
                v.getId() == ViewIds.tr_book_three_container02 ||
                v.getId() == ViewIds.tr_book_three_container03) {
            // The instanceof test returns early for both a null tag and a tag of another type.
            if (!(v.getTag() instanceof Bean_Book)) {
                return;
            }
            bean_book = (Bean_Book) v.getTag();
            if (bean_book == null) {
                return;
            }
            ActivityLauncher.openBookDetail(getActivity(), 1, bean_book.getNovelid(), bean_book.getBookname());
        } else if (v.getId() == ViewIds.nomal_contain_inner ||
                v.getId() == ViewIds.nomal_contain_inner1 ||
                v.getId() == ViewIds.nomal_contain_inner2 ||
                v.getId() == ViewIds.nomal_contain_inner3 ||
                v.getId() == ViewIds.nomal_contain_inner4 ||
                v.getId() == ViewIds.nomal_contain_inner5 ||
                v.getId() == ViewIds.nomal_contain_inner ||
                v.getId() == ViewIds.find_author_book) {
            if (!(v.getTag() instanceof Bean_Book)) {
                return;
            }
            bean_book = (Bean_Book) v.getTag();
            if (bean_book == null) {
                return;
            }
            ActivityLauncher.openBookDetail(getActivity(), 1, bean_book.getNovelid(), bean_book.getBookname());
        } else if (v.getId() == ViewIds.nomal_search) {
            openPage(7);
        } else if (v.getId() == ViewIds.find_love1) {
            // Both love buttons cast the tag directly, so they need a Bean_Book tag; they differ
            // only in the mode passed (1 or 2).
            bean_book = (Bean_Book) v.getTag();
            ActivityLauncher.openLove(getActivity(), 1, bean_book.getApiurl(), bean_book.getClassname());
        } else if (v.getId() == ViewIds.find_love2) {
            bean_book = (Bean_Book) v.getTag();
            ActivityLauncher.openLove(getActivity(), 2, bean_book.getApiurl(), bean_book.getClassname());
        } else if (v.getId() == ViewIds.nomal_image) {
            // Any exception, such as a tag of the wrong type, is swallowed, so the tap does
            // nothing.
            try {
                Bean_Book book = (Bean_Book) v.getTag();
                ActivityLauncher.openBookByJumpType(getActivity(), book);
            } catch (Exception e) {
            }
        } else if (v.getId() == ViewIds.wl_find_icon2) {
            // A boolean resource chooses the destination: false opens page 64 with an empty
            // argument, true opens page 9.
            if (!getActivity().getResources().getBoolean(BoolRes.globel_zhizihuan)) {
                openPage(64, "");
            } else {
                openPage(9);
            }
        } else if (v.getId() == ViewIds.wl_find_icon3) {
            ActivityLauncher.openPageByType(getActivity(), 27);
        } else if (v.getId() == ViewIds.wl_find_icon4) {
            // Icons 4, 5 and 6 open page 3 when the user is not logged in. Otherwise icon 4 opens
            // page 32, icon 5 the recharge tip and icon 6 the sign-in URL with a localized title.
            if (!UserSettings.getInstance().isLogged()) {
                openPage(3);
            } else {
                openPage(32);
            }
        } else if (v.getId() == ViewIds.wl_find_icon5) {
            if (UserSettings.getInstance().isLogged()) {
                ActivityLauncher.openRechargeTip(getActivity(), "");
            } else {
                openPage(3);
            }
        } else if (v.getId() == ViewIds.wl_find_icon6) {
            if (UserSettings.getInstance().isLogged()) {
                ActivityLauncher.openNomalUrl(getActivity(), ParamEncoder.getSignInUrl(), AppContext.getContext().getResources().getString(StringRes.me_sign_in));
            } else {
                openPage(3);
            }
        } else if (v.getId() == ViewIds.find_up_pic) {
            // The tag is the whole section; only its first book counts. A novelid of "0" opens a
            // listing from its apiurl, any other value opens that book's detail page.
            Bean_HomeList list = (Bean_HomeList) v.getTag();
            List<Bean_Book> mClassHotList = list.getTr_booklist();
            if (mClassHotList.get(0) == null) {
                return;
            }
            if (mClassHotList.get(0).getNovelid().equals("0")) {
                ActivityLauncher.openLove(getActivity(), 2, mClassHotList.get(0).getApiurl(), mClassHotList.get(0).getBookname());
            } else {
                ActivityLauncher.openBookDetail(getActivity(), 1, mClassHotList.get(0).getNovelid(), mClassHotList.get(0).getBookname());
            }
        } else if (v.getId() == ViewIds.inner_back_up) {
            // Back-to-top button: jumps to the first row.
            listView.setSelection(0);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handler named in greenrobot EventBus main-thread form. A NetworkProbe event suppresses the
     * recommendation popup and closes it if it is showing.
     */
    public void onEventMainThread(NetworkProbe event) {
        hasRecommend = true;
        if (recommendView != null && recommendView.isShowing()) {
            recommendView.dismiss();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Past the fourth visible row the notice item is released. The back-to-top button appears
        // past row 8 and hides otherwise, and its visibility is set only when it differs.
        if (firstVisibleItem > 4) {
            scrollHelper.release();
        }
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


    @Override
    public int getStatusBarHeight() {
        // Looks up the platform dimension named status_bar_height and returns 0 if it is absent;
        // initViews uses this to size the spacer in the header.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Runs only for a logged-in user and sends their openid and token. On a UserPayUserpoint
     * response it stores the points as a string and posts a SearchIndex event; exceptions, such as
     * a null result, are ignored.
     */
    public void requestUserPoints() {
        final UserSettings settings = UserSettings.getInstance();
        final EventBus eventBus = EventBus.getDefault();
        if (settings.isLogged()) {
            HttpDispatcher.executeRequest(new UserInfoRequest(new NetCallback() {
                @Override
                public void onResult(Wf_BaseBean baseBean) {
                    if (baseBean instanceof ListBean.UserPayUserpoint) {
                        ListBean.UserPayUserpoint pay = (ListBean.UserPayUserpoint) baseBean;
                        try {
                            settings.setUserPoint("" + pay.getResult().getUserpoint());
                            eventBus.post(new SearchIndex());
                        } catch (Exception ignored) {
                        }
                    }
                }
            }, settings.getUser().getOpenid(), settings.getUser().getToken()));
        }

    }

    /**
     * Ends the loading and refresh states and passes the failing bean to the list's bindResult.
     */
    public final void showError(Wf_BaseBean baseBean) {
        this.hideLoadingView();
        listView.stopRefresh();
        listView.bindResult(baseBean);
    }

    /**
     * 获取推荐弹框
     */
    public final void loadRecommend() {
        // The key is today's formatted date. The request is sent only when the key differs from
        // the stored time key and the main-popup flag is "0".
        String key = TimeFormatUtil.formatChineseDate(System.currentTimeMillis());
        // 今天弹出，是否选择不提醒
        if (!key.equals(UserSettings.getInstance().getTimeKey()) && UserSettings.getInstance().getMainPopup().equals("0")) {
            HttpDispatcher.executeRequest(new ParamEncoder.HelpPageUrl(new NetCallback() {
                @Override
                public void onResult(Wf_BaseBean baseBean) {
                    if (baseBean.isSucess()) {
                        if (getActivity() == null) {
                            return;
                        }
                        Bean_TuiJian mTuiJian = ((ListBean.TuiJianClient) baseBean).getResult();
                        // Only a result with isvalid equal to 1 counts; anything else leaves the
                        // popup and the flag untouched.
                        if (mTuiJian == null || mTuiJian.getIsvalid() != 1) {
                            return;
                        }
                        if (getActivity() == null) {
                            return;
                        }
                        // The popup is filled even when hasRecommend suppresses showing it. Either
                        // way the flag becomes "1", so later calls skip the request while it stays
                        // so.
                        recommendView.setRecommend(mTuiJian);
                        if (!hasRecommend) {
                            recommendView.show();
                        }
                        UserSettings.getInstance().setMainPopup("1");
                    }
                }
            }, "0"));
        }
    }

    /**
     * 解析booklist
     */
    public List<Bean_Book> parseBookList(String data) {
        // Returns whatever JsonUtil produces; onResult treats a null or empty list as an invalid
        // section.
        List<Bean_Book> list = JsonUtil.parseList(data, Bean_Book.class);
        return list;
    }

    /**
     * 在列表线程中把dataList追加到adapter，并更新分页状态
     *
     * @param baseBean
     */
    public final void updateListData(final Wf_BaseBean baseBean) {
        // Posted to pullList so the adapter changes in the next pass of its message queue, after
        // the calling callback returns. Rows staged before that run are included.
        pullList.post(new Runnable() {

            @Override
            public void run() {
                // Page 1 empties the adapter first, so a refresh does not duplicate rows.
                if (pageIndex == 1) {
                    clearData();
                }
                addData(dataList);
                listAdapter.notifyDataSetChanged();
                pullList.setVisibility(View.VISIBLE);
                dataList.clear();
                listView.stopRefresh();
                listView.bindResult(baseBean);
                // Pull-to-load is turned off once pageIndex reaches pageCount. showNoMore is
                // reached only when isPagingEnabled returns true.
                if (pageIndex >= pageCount) {
                    pullList.setPullLoadEnable(false);
                    if (isPagingEnabled()) {
                        pullList.showNoMore();
                    }
                } else {
                    pullList.setPullLoadEnable(true);
                }
                // Each flush advances pageIndex by one, so the home layout plus the first new-book
                // page count as page 1.
                pageIndex = pageIndex + 1;
                finishLoading(false);
                onDataChanged();
                hideLoadingView();
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        header = inflateView(ResourceIds2.aa_findtop);
        emptyView = inflateView(ResourceIds2.tr_list_emptview);
        emptyText = (TextView) emptyView.findViewById(ViewIds.empty_tv);
        emptyText.setText("这里是底部喽～～");

        // Clears old children so a repeated call does not stack a second header.
        if (containerView.getChildCount() != 0) {
            containerView.removeAllViews();
        }
        containerView.addView(header);
        containerView.setVisibility(View.VISIBLE);

        header.findViewById(ViewIds.nomal_search).setOnClickListener(this);

        View statusBarView = header.findViewById(ViewIds.bookfind_statusBarView);
        // Changes the spacer height to the status-bar height in place on its existing layout
        // params.
        ViewGroup.LayoutParams mParams = statusBarView.getLayoutParams();
        mParams.height = getStatusBarHeight();
        statusBarView.setVisibility(View.VISIBLE);

        listView.setVerticalScrollBarEnabled(false);
        listView.setOnScrollListener(this);
        if (recommendView == null) {
            recommendView = new RecommendView(getActivity());
            recommendView.setPosition(16);
        }
        requestUserPoints();
    }

}
