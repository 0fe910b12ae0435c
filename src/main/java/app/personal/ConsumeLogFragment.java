/*
 * Lists the user's gift consumption records page by page on top of BaseListFragment. requestData
 * sends a ConsumeLogRequest of type "gift", parseResult turns each response into rows and decides
 * whether paging continues, and addData appends those rows to the MultiTypeAdapter. The empty
 * layout appears when the first page has no result. initViews fills that layout up front with a
 * horizontal book list, which takes two chained requests: rank list first, then the book list at
 * the first rank's month URL. The empty-state button opens page 31.
 */
package app.personal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.Bean_Rank;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.utils.FullyLinearLayoutManager;

import app.ui.adapter.PersonalEmptyAdapter;
import app.request.user.ConsumeLogRequest;
import app.request.ParamEncoder.BookListRequest;
import app.request.book.RankListRequest;
import app.home.adapter.GiftConsumeAdapter;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.base.BaseListFragment;
import app.util.JsonUtil;
import app.util.NetworkHelper;
import app.util.ToastUtil;
import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class ConsumeLogFragment extends BaseListFragment {
    /**
     * Only view type 0 is registered here, bound to GiftConsumeAdapter.
     */
    public MultiTypeAdapter<Base_Bean> adapter;
    public RecyclerView recyclerView;

    @Override
    public ActivityBaseAdapter createAdapter() {
        adapter = new MultiTypeAdapter<Base_Bean>(getActivity());
        adapter.registerViewType(0,new GiftConsumeAdapter(this));
        return adapter;
    }

    @Override
    public void setupViews() {
        containerView.setVisibility(View.GONE);
    }
    @Override
    public void clearData() {
        adapter.clearItems();
    }

    @Override
    public void requestData(int page, NetCallback callback) {
        // Stored so that parseResult can tell whether the response it is handling belongs to page
        // 1.
        this.page = page;
        ConsumeLogRequest request2 = new ConsumeLogRequest(callback,page);
        request2.type = "gift";
        HttpDispatcher.executeRequest(request2);
    }

    @Override
    public void addData(List list) {
        adapter.addItems(list);
    }

    public View footerView;
    public TextView footerText;
    /**
     * Page number of the most recent request; set only in requestData and read by parseResult.
     */
    public int page;
    @Override
    public List parseResult(Wf_BaseBean basebean) {
        ListBean.GetConsumeLog list = (ListBean.GetConsumeLog) basebean;
        List datas = new ArrayList();
        // The empty layout shows only when page 1 returns a null result. An empty but non-null
        // list on page 1 hides it, and so does any later page. For example, page 1 with null shows
        // it, while page 3 with null hides it.
        if (list.getResult() == null && page == 1) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

        // A null or empty result ends paging: the max page is pinned to the current page, and a
        // "no more" footer is inflated. The child-count check means repeated empty responses add
        // the footer only once.
        if (list.getResult() == null || list.getResult().size() == 0) {
            setMaxPage(getCurrentPage());
            if (footerLayout.getChildCount() == 0) {
                footerView = LayoutInflater.from(getContext()).inflate(ResourceIds2.wf_loading_more, null);
                footerText = (TextView) footerView.findViewById(ViewIds.xlistview_footer_loadcomp);
                footerText.setVisibility(View.VISIBLE);
                footerText.setText("没有更多了...");
                footerLayout.addView(footerView);
            }
        } else {
            datas.addAll(list.getResult());
            // A page of 20 or more rows raises the max page to Integer.MAX_VALUE so more pages can
            // load. A short page of, say, 12 rows leaves the max page where it was.
            if (datas.size() >= 20) {
                setMaxPage(Integer.MAX_VALUE);
            }
        }

        return datas;
    }

    public View emptyView;
    /**
     * First step of the recommendation chain started in initViews. It reads the first entry of the
     * rank-list result and parses its data into Bean_Rank items. It then requests the book list at
     * the first rank's month URL, with bookCallback as the receiver. On failure a network toast is
     * shown, and the isNetworkAvailable return value is not used.
     */
    public NetCallback listCallback = new NetCallback() {
        @Override
        public void onResult(Wf_BaseBean basebean) {
            if(basebean.isSucess()){
                Bean_HomeList bookList = (Bean_HomeList) ((ListBean.BookHomeList) basebean).getResult().get(0);
                List<Bean_Rank> dataList = JsonUtil.parseList(bookList.getData(), Bean_Rank.class);
                BookListRequest request = new BookListRequest(bookCallback, dataList.get(0).getMonthurl());
                HttpDispatcher.executeRequest(request);
            }else{
                NetworkHelper.getInstance(getContext()).isNetworkAvailable();
                ToastUtil.showImageToast(false, "网络异常，请检查网络");
            }
        }
    };
    /**
     * Second step: parses the book list into Bean_Book items and shows them in the empty layout's
     * RecyclerView through PersonalEmptyAdapter. The list scrolls horizontally and has nested
     * scrolling turned off. This relies on initViews having set recyclerView before the response
     * arrives.
     */
    public NetCallback bookCallback = new NetCallback() {
        @Override
        public void onResult(Wf_BaseBean basebean) {
            if(basebean.isSucess()){
                Bean_HomeList bookList = (Bean_HomeList) ((ListBean.BookHomeList) basebean).getResult().get(0);
                List<Bean_Book> dataList = JsonUtil.parseList(bookList.getData(), Bean_Book.class);
                FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                getRecyclerView(ConsumeLogFragment.this).setLayoutManager(linearLayoutManager);
                getRecyclerView(ConsumeLogFragment.this).setHasFixedSize(true);
                getRecyclerView(ConsumeLogFragment.this).setNestedScrollingEnabled(false);
                PersonalEmptyAdapter adapter = new PersonalEmptyAdapter(dataList, getActivity());
                getRecyclerView(ConsumeLogFragment.this).setAdapter(adapter);
            }else{
                NetworkHelper.getInstance(getContext()).isNetworkAvailable();
                ToastUtil.showImageToast(false, "网络异常，请检查网络");
            }
        }
    };
    @Override
    public void initViews() {
        super.initViews();
        setTitle("消费记录");
        // The empty view must be added to emptyLayout before the lookup below, because the
        // RecyclerView is found through emptyLayout.
        emptyView = inflateView( ResourceIds2.include_personal_empty);
        emptyLayout.addView(emptyView);
        recyclerView = (RecyclerView) emptyLayout.findViewById(ViewIds.include_personal_empty_recyclerView);
        emptyView.findViewById(ViewIds.include_personal_empty_button).setOnClickListener(this);

        // Recommendations are requested once per initViews, whether or not the record list later
        // turns out empty.
        RankListRequest request = new RankListRequest(listCallback);
        HttpDispatcher.executeRequest(request);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if(id == ViewIds.include_personal_empty_button){
            openPage(31);
        }

    }
    /**
     * Static accessor the anonymous callbacks use to reach recyclerView.
     */
    public static RecyclerView getRecyclerView(ConsumeLogFragment f){
        return f.recyclerView;
    }
}
