/*
 * Lists the user's consumption log page by page, and shows an empty-state header with a horizontal
 * row of recommended books when the first page has no result. The list base class drives paging
 * through requestData, parseResult and addData. requestData records the page number so parseResult
 * can tell the first page apart. initViews inflates the header and starts a two-step request
 * chain: RankListRequest's callback reads a month URL from the first rank entry and sends
 * BookListRequest, and that request's callback fills recyclerView.
 */
package app.personal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.base.BaseListFragment;
import app.home.adapter.ConsumeAdapter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.request.book.RankListRequest;
import app.request.user.ConsumeLogRequest;
import app.request.ParamEncoder.BookListRequest;
import app.ui.adapter.PersonalEmptyAdapter;
import app.util.JsonUtil;
import app.util.NetworkHelper;
import app.util.ToastUtil;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.Bean_Rank;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.utils.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class ConsumeLogFragment2 extends BaseListFragment {

    public RecyclerView recyclerView;
    public View headerView, footerView;
    public MultiTypeAdapter<Base_Bean> recordAdapter;

    public TextView footerText;

    /**
     * Holds the page number of the latest request. requestData sets it and parseResult reads it to
     * limit the empty-state header to page 1.
     */
    public int pageIndex;

    @Override
    public ActivityBaseAdapter createAdapter() {
        // Registers a single view type, 0, drawn by ConsumeAdapter. addData passes parsed items
        // straight to this adapter.
        recordAdapter = new MultiTypeAdapter<Base_Bean>(getActivity());
        recordAdapter.registerViewType(0,
                new ConsumeAdapter(this));
        return recordAdapter;
    }

    @Override
    public void setupViews() {
        containerView.setVisibility(View.GONE);
    }

    @Override
    public void clearData() {
        recordAdapter.clearItems();
    }

    @Override
    public void requestData(int page, NetCallback ncb) {
        // Has to be stored before the request is sent, since parseResult for this page compares
        // pageIndex against 1.
        this.pageIndex = page;
        HttpDispatcher
                .executeRequest(new ConsumeLogRequest(ncb, page));
    }

    @Override
    public void addData(List objs) {
        recordAdapter.addItems(objs);
    }

    @Override
    public List parseResult(Wf_BaseBean result) {

        ListBean.GetConsumeLog getProBean = (ListBean.GetConsumeLog) result;
        List<Base_Bean> list = new ArrayList<Base_Bean>();// 需要添加的显示内容

        // The header appears only when the result is null on page 1. An empty but non-null list on
        // page 1, or a null result on a later page, hides it.
        if (getProBean.getResult() == null && pageIndex == 1) {
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setVisibility(View.GONE);
        }
        if (getProBean.getResult() == null || getProBean.getResult().size() == 0) {
            // no more pages: stop paging and show the end footer once
            setMaxPage(getCurrentPage());
            // Checking the child count keeps repeated empty pages from adding more than one
            // footer.
            if (footerLayout.getChildCount() == 0) {
                footerView = LayoutInflater.from(getContext()).inflate(ResourceIds2.wf_loading_more, null);
                footerText = (TextView) footerView.findViewById(ViewIds.xlistview_footer_loadcomp);
                footerText.setVisibility(View.VISIBLE);
                footerText.setText("没有更多了...");
                footerLayout.addView(footerView);
            }
        } else {
            list.addAll(getProBean.getResult());
            // A page of 20 or more items raises the page limit to Integer.MAX_VALUE, so loading
            // goes on. For example, full pages 1 and 2 keep paging open, and an empty page 3 then
            // caps the limit at the current page through the branch above. A page of 1 to 19 items
            // leaves the limit unchanged.
            if (list.size() >= 20) {
                setMaxPage(Integer.MAX_VALUE);
            }
        }

        return list;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.include_personal_empty_button) {
            // The empty-state button opens page 31 through the base class; other ids are handled
            // only by super.
            openPage(31);
        }
    }

    @Override
    public void initViews() {
        super.initViews();

        setTitle("消费记录");

        // The empty-state header goes into headerLayout, and recyclerView is looked up inside it
        // so that bookListCallback can fill it later.
        headerView = inflateView(ResourceIds2.include_personal_empty);
        headerLayout.addView(headerView);
        recyclerView = (RecyclerView) headerLayout
                .findViewById(ViewIds.include_personal_empty_recyclerView);
        // The button is found through rootView, so it must already be attached, which the addView
        // above ensures.
        rootView.findViewById(ViewIds.include_personal_empty_button)
                .setOnClickListener(this);

        // Starts the recommendation chain; its reply arrives in monthUrlCallback.
        HttpDispatcher.executeRequest(new RankListRequest(monthUrlCallback));
    }

    // the first rank entry of the home list carries the URL of the monthly book list
    public NetCallback monthUrlCallback = new NetCallback() {

        @Override
        public void onResult(Wf_BaseBean result) {
            // On success, parses the data of the first home-list entry as Bean_Rank items and
            // sends a book-list request for the first item's month URL, so both lists must be
            // non-empty. On failure, it queries NetworkHelper and shows a network-error toast.
            if (result.isSucess()) {
                ListBean.BookHomeList rankBean = (ListBean.BookHomeList) result;
                List<Bean_HomeList> beans = rankBean.getResult();
                List<Bean_Rank> rankBeens = JsonUtil.parseList(beans.get(0).getData(), Bean_Rank.class);
                HttpDispatcher.executeRequest(new BookListRequest(bookListCallback,rankBeens.get(0).getMonthurl()));
            } else {
                NetworkHelper.getInstance(ConsumeLogFragment2.this.getContext()).isNetworkAvailable();
                ToastUtil.showImageToast(false, "网络异常，请检查网络");
            }

        }

    };

    public NetCallback bookListCallback = new NetCallback() {

        @Override
        public void onResult(Wf_BaseBean result) {
            if (result.isSucess()) {
                ListBean.BookHomeList optimizationBean = (ListBean.BookHomeList) result;
                List<Bean_HomeList> beans = optimizationBean.getResult();
                // beans.get(0) requires a non-empty result. recyclerView was set in initViews
                // before the request chain started.
                List<Bean_Book> bean_books = JsonUtil.parseList(beans.get(0).getData(), Bean_Book.class);
                // The row scrolls horizontally, and turning off nested scrolling stops it from
                // taking part in the scrolling of the views around it.
                FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(ConsumeLogFragment2.this.getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setHasFixedSize(true);
                recyclerView.setNestedScrollingEnabled(false);

                PersonalEmptyAdapter adapter = new PersonalEmptyAdapter(bean_books, ConsumeLogFragment2.this.getActivity());
                recyclerView.setAdapter(adapter);
            } else {
                // Failure is handled the same way as in monthUrlCallback: a NetworkHelper check
                // and an error toast.
                NetworkHelper.getInstance(ConsumeLogFragment2.this.getContext()).isNetworkAvailable();
                ToastUtil.showImageToast(false, "网络异常，请检查网络");
            }

        }

    };
}
