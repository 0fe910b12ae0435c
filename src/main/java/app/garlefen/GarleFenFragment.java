/*
 * Shows a paged list of books filtered by a class id plus finish, VIP and rank codes, fed through
 * the base list fragment's requestData, parseResult and addData cycle. Two copies of the filter
 * header, one inside the list header and one floating above it, send clicks to the same onClick. A
 * click stores a code and checks the matching button in both copies. After 500 ms it posts to
 * handler, which refreshes the list and scrolls to the top. When a class id is given, the title
 * bar opens a category popup built by dataListener from the book shop response, and picking a
 * category swaps classId and reloads.
 */
package app.garlefen;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.ClassifyPopAdapter;
import app.navigation.ActivityLauncher;
import app.home.adapter.SingleBookAdapter;
import app.request.ParamEncoder.BookListRequest;
import app.request.book.BookShopRequest;
import app.reader.res.DrawableRes;
import app.reader.res.LayoutIds;
import app.reader.res.ViewIds;
import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.base.BaseListFragment;
import app.util.JsonUtil;
import app.util.ToastUtil;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class GarleFenFragment extends BaseListFragment<Base_Bean> {
    /**
     * The query string sent with every BookListRequest. It is rebuilt from classId and the codes
     * on each request when classId is non-empty, and otherwise comes from the "key_mores_tags"
     * extra or stays empty.
     */
    public String query = "";
    public String finishCode = "_0";
    public String serialCode = "_0";
    public String vipCode = "_0";
    /**
     * The default "_5" is the same code the aa_catage_rank_ll2 branch of onClick sets.
     */
    public String rankCode = "_5";
    public String extraCode = "_0";
    /**
     * Empty means the title bar popup is not set up, the filter headers are not attached, and
     * query is not rebuilt from the codes.
     */
    public String classId = "";
    public TextView titleText;
    public ImageView arrowImage;
    public String finishLabel = "";
    public String vipLabel = "";
    public String rankLabel = "";
    public LinearLayout filterLayout;
    public Button finishWaitButton;
    public Button finishAllButton;
    public Button vipYesButton;
    public Button vipNoButton;
    public TextView footerText;
    public View garlefenTopLayout;
    public View garlefenTopLayout2;
    /**
     * Stays null until a book shop response succeeds; a title tap checks this to decide between
     * retrying the request and toggling the popup.
     */
    public List<Bean_Book> books;
    /**
     * True while the category popup is showing; the overridden dismiss of popupWindow sets it back
     * to false.
     */
    public boolean expanded = false;
    public Animation arrowUpAnim;
    public Animation arrowDownAnim;
    public View popupView;
    public GridView popupGrid;
    public ClassifyPopAdapter popupAdapter;
    public PopupWindow popupWindow;
    public MultiTypeAdapter<Base_Bean> adapter;
    public TextView selectionText;
    public View footerView;

    @Override
    public ActivityBaseAdapter<Base_Bean> createAdapter() {
        // View type 0 is the only one registered, so every item added through addItems is drawn by
        // SingleBookAdapter, which receives this fragment.
        adapter = new MultiTypeAdapter<Base_Bean>(getActivity());
        adapter.registerViewType(0, new SingleBookAdapter(this));
        return adapter;
    }

    @Override
    public void showContentView() {
        super.showContentView();
        // The floating header starts hidden; the scroll listener in initViews shows it once the
        // list scrolls past the first two positions.
        floatHeaderLayout.setVisibility(View.GONE);
    }

    @Override
    public void clearData() {
        adapter.clearItems();
    }

    @Override
    public void requestData(int pageIndex, NetCallback callback) {
        if (!classId.equals("")) {
            // Segment order is class, serial, extra, VIP, finish, rank; with classId "7" and the
            // default codes this gives "7_0_0_0_0_5".
            query = classId + serialCode + extraCode + vipCode + finishCode + rankCode;
            // A query with seven segments loses its last one
            if (query.matches("([0-9]*_){6}[0-9]")) {
                query = query.substring(0, query.lastIndexOf("_"));
            }
        }
        HttpDispatcher.executeRequest(new BookListRequest(query, pageIndex, callback));
    }

    @Override
    public void addData(List<Base_Bean> list) {
        adapter.addItems(list);
    }

    @Override
    public List<Base_Bean> parseResult(Wf_BaseBean wf_BaseBean) {
        // The cast assumes the response to BookListRequest is a ListBean.BookList; any other type
        // throws ClassCastException here.
        ListBean.BookList bean = (ListBean.BookList) wf_BaseBean;
        List<Base_Bean> items = new ArrayList<Base_Bean>();
        if (bean.getResult() != null && bean.getResult().size() != 0) {
            items.addAll(bean.getResult());
            // A non-empty page keeps paging open by raising the maximum page to Integer.MAX_VALUE.
            setMaxPage(Integer.MAX_VALUE);
        } else {
            // An empty or null result caps paging at the current page, so no further pages are
            // requested.
            setMaxPage(getCurrentPage());
            // The child count check means the end-of-list footer is inflated and added at most
            // once, even when several empty pages arrive.
            if (footerLayout.getChildCount()==0) {
                footerView = LayoutInflater.from(getContext()).inflate(LayoutIds.wf_loading_more, null);
                footerText = (TextView) footerView.findViewById(ViewIds.xlistview_footer_loadcomp);
                footerText.setVisibility(View.VISIBLE);
                footerText.setText("");
                footerLayout.addView(footerView);
            }

        }
        return items;
    }


    @Override
    public void showEmptyView() {
        super.showEmptyView();
        // The floating header is shown with its filter buttons expanded, so filters can still be
        // changed when nothing matches.
        floatHeaderLayout.setVisibility(View.VISIBLE);
        filterLayout.setVisibility(View.VISIBLE);
        selectionText.setVisibility(View.GONE);
        emptyImage.setImageResource(DrawableRes.nodata);
        setEmptyText("没有符合的哦");
        emptyButtonLayout.setVisibility(View.VISIBLE);
        emptyTitleText.setText("");
        emptyDescText.setText("");
        emptyButtonText.setText("转转");
        // The empty button hands off to the host activity's onEmptyAction; if the host is not a
        // WL_NomalActivity, the cast throws and a toast is shown instead.
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    WL_NomalActivity activity = (WL_NomalActivity) getActivity();
                    activity.onEmptyAction();
                } catch (Exception e2) {
                    ToastUtil.showToast("出了点小故障，请重试");
                }
            }
        });
    }

    @Override
    public void readArguments(Intent data) {
        super.readArguments(data);
        // "key_more_tags" wins when both extras are present. It sets classId, so the query is
        // rebuilt on every request, while "key_mores_tags" supplies a finished query used as is
        // after the same trim as in requestData.
        if (data.getExtras().containsKey("key_more_tags")) {
            classId = data.getStringExtra("key_more_tags");
        } else if (data.getExtras().containsKey("key_mores_tags")) {
            query = data.getStringExtra("key_mores_tags");
            if (query.matches("([0-9]*_){6}[0-9]")) {
                query = query.substring(0, query.lastIndexOf("_"));
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        garlefenTopLayout = inflateView(LayoutIds.aa_garlefen_top);
        garlefenTopLayout2 = inflateView(LayoutIds.aa_garlefen_top2);
        // Must run before the scroll listener and the selectionText call below, because it assigns
        // filterLayout and selectionText from the inflated headers.
        initFilterViews();
        if (!classId.equals("")) {
            // Failures from the activity cast or from missing title views are swallowed, which
            // leaves titleText and arrowImage unset.
            try {
                WL_NomalActivity activity = (WL_NomalActivity) getActivity();
                activity.initTitleBar();
                activity.findViewById(ViewIds.zz_nav_topcenter).setOnClickListener(this);
                titleText = (TextView) activity.findViewById(ViewIds.zz_nav_title);
                titleText.setTextColor(0xff4a9bed);
                arrowImage = (ImageView) activity.findViewById(ViewIds.aa_nav_down);
                arrowImage.setVisibility(View.VISIBLE);
            } catch (Exception e2) {
            }

            // Without a classId, both filter layouts are inflated and wired but never attached to
            // the list.
            headerLayout.addView(garlefenTopLayout);
            floatHeaderLayout.addView(garlefenTopLayout2);
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public int lastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Positions 0 and 1 keep the inline header visible. Further down, the floating
                // copy takes its place so the filters stay reachable.
                if (firstVisibleItem < 2) {
                    floatHeaderLayout.setVisibility(View.GONE);
                    headerLayout.setVisibility(View.VISIBLE);
                } else {
                    floatHeaderLayout.setVisibility(View.VISIBLE);
                    headerLayout.setVisibility(View.GONE);
                    // The filters collapse into the summary text only when the first visible item
                    // changes. Repeated onScroll calls at one position therefore do not undo a tap
                    // on selectionText that re-expanded them.
                    if (firstVisibleItem != lastFirstVisibleItem) {
                        filterLayout.setVisibility(View.GONE);
                        selectionText.setVisibility(View.VISIBLE);
                    }
                }
                lastFirstVisibleItem = firstVisibleItem;
            }
        });
        selectionText.setText("" + finishLabel + "" + vipLabel + "" + rankLabel);
        listView.setBackgroundColor(0xfff5f5f5);
        // Both rotations turn about the arrow's centre over 180 ms, and setFillAfter keeps the
        // arrow at its final angle between runs.
        arrowUpAnim = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        arrowUpAnim.setDuration(180);
        arrowUpAnim.setFillAfter(true);
        arrowDownAnim = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        arrowDownAnim.setDuration(180);
        arrowDownAnim.setFillAfter(true);
        // The popup content is inflated once here and reused by every popupWindow that
        // dataListener builds; tapping its pop_blank area dismisses the popup.
        popupView = LayoutInflater.from(getActivity()).inflate(LayoutIds.pop_gridview, null);
        popupGrid = (GridView) popupView.findViewById(ViewIds.pop_gridview);
        popupView.findViewById(ViewIds.pop_blank).setOnClickListener(this);
        // The category request is sent even when classId is empty.
        HttpDispatcher.executeRequest(new BookShopRequest(dataListener));
    }

    /**
     * Created without a looper argument, so messages run on the looper of the thread that
     * constructs the fragment. Message 0 reloads from the first page and jumps to the top.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message m) {
            super.handleMessage(m);
            if (m.what == 0) {
                onRefresh();
                listView.setSelection(0);
            }
        }
    };

    public void updateFilterState(int newStateId) {
        // The selection summary is the concatenation of the three label fields.
        selectionText.setText("" + finishLabel + "" + vipLabel + "" + rankLabel);
        ((RadioButton) garlefenTopLayout.findViewById(newStateId)).setChecked(true);
        ((RadioButton) garlefenTopLayout2.findViewById(newStateId)).setChecked(true);
        // The refresh waits 500 ms on a background thread before posting to handler. Each click
        // schedules its own refresh, so rapid clicks trigger several reloads, and an interrupted
        // sleep skips that click's reload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Only the inline copy's buttons are kept in fields. The floating copy is wired by id alone,
     * and it also supplies filterLayout and selectionText.
     */
    public void initFilterViews() {
        finishAllButton = (Button) garlefenTopLayout.findViewById(ViewIds.cata_zt_over);
        finishAllButton.setOnClickListener(this);
        finishWaitButton = (Button) garlefenTopLayout.findViewById(ViewIds.cata_zt_wait);
        finishWaitButton.setOnClickListener(this);
        vipNoButton = (Button) garlefenTopLayout.findViewById(ViewIds.cata_vip_no);
        vipNoButton.setOnClickListener(this);
        vipYesButton = (Button) garlefenTopLayout.findViewById(ViewIds.cata_vip_yes);
        vipYesButton.setOnClickListener(this);
        garlefenTopLayout.findViewById(ViewIds.aa_catage_rank_ll1).setOnClickListener(this);
        garlefenTopLayout.findViewById(ViewIds.aa_catage_rank_ll2).setOnClickListener(this);
        garlefenTopLayout.findViewById(ViewIds.aa_catage_rank_ll3).setOnClickListener(this);
        garlefenTopLayout.findViewById(ViewIds.aa_catage_rank_ll4).setOnClickListener(this);
        garlefenTopLayout.findViewById(ViewIds.aa_catage_rank_ll5).setOnClickListener(this);
        garlefenTopLayout.findViewById(ViewIds.cata_zt_no).setOnClickListener(this);
        garlefenTopLayout.findViewById(ViewIds.cata_vip_buxian).setOnClickListener(this);
        filterLayout = (LinearLayout) garlefenTopLayout2.findViewById(ViewIds.filtrate_lv);
        selectionText = (TextView) garlefenTopLayout2.findViewById(ViewIds.filtrate_selection_tv);
        selectionText.setOnClickListener(this);
        garlefenTopLayout2.findViewById(ViewIds.cata_zt_over).setOnClickListener(this);
        garlefenTopLayout2.findViewById(ViewIds.cata_zt_wait).setOnClickListener(this);
        garlefenTopLayout2.findViewById(ViewIds.cata_vip_no).setOnClickListener(this);
        garlefenTopLayout2.findViewById(ViewIds.cata_vip_yes).setOnClickListener(this);
        garlefenTopLayout2.findViewById(ViewIds.aa_catage_rank_ll1).setOnClickListener(this);
        garlefenTopLayout2.findViewById(ViewIds.aa_catage_rank_ll2).setOnClickListener(this);
        garlefenTopLayout2.findViewById(ViewIds.aa_catage_rank_ll3).setOnClickListener(this);
        garlefenTopLayout2.findViewById(ViewIds.aa_catage_rank_ll4).setOnClickListener(this);
        garlefenTopLayout2.findViewById(ViewIds.aa_catage_rank_ll5).setOnClickListener(this);
        garlefenTopLayout2.findViewById(ViewIds.cata_zt_no).setOnClickListener(this);
        garlefenTopLayout2.findViewById(ViewIds.cata_vip_buxian).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.nomal_contain_inner) {
            // Taps on a book item carry the Bean_Book in the view tag; any other tag is ignored.
            if (v.getTag() instanceof Bean_Book) {
                Bean_Book info = (Bean_Book) v.getTag();
                if (info != null) {
                    ActivityLauncher.openBookDetail(getActivity(), 1, info.getNovelid(), info.getBookname());
                }
            }
        } else if (v.getId() == ViewIds.cata_zt_wait) {
            finishCode = "_1";
            finishLabel = "";
            updateFilterState(v.getId());
        } else if (v.getId() == ViewIds.cata_zt_over) {
            finishCode = "_2";
            finishLabel = "";
            updateFilterState(v.getId());
        } else if (v.getId() == ViewIds.cata_zt_no) {
            finishCode = "_0";
            finishLabel = "";
            updateFilterState(v.getId());
        } else if (v.getId() == ViewIds.cata_vip_no) {
            vipCode = "_1";
            vipLabel = "";
            updateFilterState(v.getId());
        } else if (v.getId() == ViewIds.cata_vip_yes) {
            vipCode = "_2";
            vipLabel = "";
            updateFilterState(v.getId());
        } else if (v.getId() == ViewIds.cata_vip_buxian) {
            vipCode = "_0";
            vipLabel = "";
            updateFilterState(v.getId());
        } else if (v.getId() == ViewIds.aa_catage_rank_ll2) {
            rankCode = "_5";
            rankLabel = "";
            updateFilterState(v.getId());
        } else if (v.getId() == ViewIds.aa_catage_rank_ll1) {
            rankCode = "_8";
            rankLabel = "";
            updateFilterState(v.getId());
        } else if (v.getId() == ViewIds.aa_catage_rank_ll3) {
            rankCode = "_1";
            rankLabel = "";
            updateFilterState(v.getId());
        } else if (v.getId() == ViewIds.aa_catage_rank_ll4) {
            rankCode = "_16";
            rankLabel = "";
            updateFilterState(v.getId());
        } else if (v.getId() == ViewIds.aa_catage_rank_ll5) {
            rankCode = "_2";
            rankLabel = "";
            updateFilterState(v.getId());
        } else if (v.getId() == ViewIds.filtrate_selection_tv) {
            if (filterLayout.getVisibility() == View.GONE) {
                filterLayout.setVisibility(View.VISIBLE);
                selectionText.setVisibility(View.GONE);
            }
        } else if (v.getId() == ViewIds.zz_nav_topcenter) {
            // A null books list means the category request has not yet succeeded, so a toast is
            // shown and the request is sent again instead of opening anything.
            if (books == null) {
                ToastUtil.showImageToast(false, "");
                HttpDispatcher.executeRequest(new BookShopRequest(dataListener));
            } else {
                if (!expanded) {
                    expanded = true;
                    showPopup(v);
                    arrowImage.startAnimation(arrowUpAnim);
                } else {
                    // Closing through dismiss also resets expanded and rotates the arrow back,
                    // through the override in dataListener.
                    popupWindow.dismiss();
                }
            }
        } else if (v.getId() == ViewIds.pop_blank) {
            popupWindow.dismiss();
        }

    }

    public NetCallback dataListener = new NetCallback() {
        @Override
        public void onResult(Wf_BaseBean data) {

            // On failure, books and popupWindow are left as they were.
            if (data.isSucess()) {
                ListBean.BookShop dataTemp = (ListBean.BookShop) data;
                List<Bean_BookShopV1> dataResult = dataTemp.getResult();
                books = new ArrayList<Bean_Book>();
                // Each shop entry carries a JSON string of books; the parsed lists are
                // concatenated into one flat books list in response order.
                for (int index = 0; index < dataResult.size(); index++) {
                    String info = dataResult.get(index).getData();
                    List<Bean_Book> tempBooks = parseBooks(info);
                    books.addAll(tempBooks);
                }
                // Falls back to the first entry when no book's class id equals classId, for
                // example when classId is empty.
                int selectedIndex = 0;
                for (int index = 0; index < books.size(); index++) {
                    if (books.get(index).getClassid().equals(classId)) {
                        selectedIndex = index;
                        break;
                    }
                }
                popupAdapter = new ClassifyPopAdapter(getActivity(), books, selectedIndex);
                popupGrid.setAdapter(popupAdapter);
                popupGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        popupAdapter.setSelectedPosition(position);
                        // Changing classId before onRefresh makes the next requestData rebuild the
                        // query for the chosen category.
                        classId = books.get(position).getClassid();
                        setTitle(books.get(position).getClassname());
                        onRefresh();
                        listView.setSelection(0);
                        popupWindow.dismiss();
                    }

                });

                // Each successful response replaces the popup window. The dismiss override means
                // every way of closing the popup, whether by outside touch, pop_blank, a grid pick
                // or a second title tap, resets expanded and turns the arrow back.
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT) {
                    @Override
                    public void dismiss() {
                        super.dismiss();
                        expanded = false;
                        arrowImage.startAnimation(arrowDownAnim);
                    }
                };
                // A non-null background drawable is what lets PopupWindow react to outside touches
                // on older Android versions.
                popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Delegates the parsing of one shop entry's JSON to JsonUtil.parseList with Bean_Book as the
     * element type.
     */
    public List<Bean_Book> parseBooks(String json) {
        return JsonUtil.parseList(json, Bean_Book.class);
    }

    public void showPopup(View ancher) {
        // The popup drops below the anchor with no offset. Focus and outside touch are set after
        // it is showing, so update() is what applies them to the open window.
        popupWindow.showAsDropDown(ancher, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }
}
