/*
 * Lists the guard tickets the user has cast for books, page by page, and shows an empty-state
 * header with recommended books when none are found. parseResult keeps only tickets with a
 * positive novel id, while ProtectGetFragment keeps the rest. initViews inflates the header and
 * starts the same two-step chain as ConsumeLogFragment2: monthUrlCallback takes a month URL from
 * the first rank entry and requests the book list, and bookListCallback fills the horizontal
 * recyclerView. Tapping a ticket row opens the detail page of its book.
 */
package app.personal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.base.BaseListFragment;
import app.home.adapter.ProtectSetItem;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.navigation.ActivityLauncher;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.ui.adapter.PersonalEmptyAdapter;
import app.util.JsonUtil;
import app.util.NetworkHelper;
import app.util.ToastUtil;
import app.request.book.RankListRequest;
import app.request.ParamEncoder.BookListRequest;
import app.request.user.PageListRequest;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.Bean_MonthlyTicket;
import com.prinetra.commont.bean.Bean_Rank;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.utils.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class VoteRecordFragment extends BaseListFragment<Base_Bean> {

	public RecyclerView recyclerView;
	public View headerView;

	public MultiTypeAdapter<Base_Bean> recordAdapter;
	/**
	 * Holds the whole unfiltered page from the latest parse; only the filtered list reaches the
	 * adapter.
	 */
	public List<Bean_MonthlyTicket> records;

	@Override
	public ActivityBaseAdapter createAdapter() {
		recordAdapter = new MultiTypeAdapter<Base_Bean>(getActivity());
		// Registers a single view type, 0, drawn by ProtectSetItem, whose rows carry the click
		// handled in onClick.
		recordAdapter.registerViewType(0,
				new ProtectSetItem(this));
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
		// Sends the same request as ProtectGetFragment, with the page as a decimal string; the two
		// fragments differ only in how parseResult filters the result.
		HttpDispatcher
				.executeRequest(new PageListRequest(ncb, String.valueOf(page)));
	}

	@Override
	public void addData(List objs) {
		recordAdapter.addItems(objs);
	}

	@Override
	public List parseResult(Wf_BaseBean result) {

		ListBean.Protect_Get getProBean = (ListBean.Protect_Get) result;
		List<Base_Bean> list = new ArrayList<Base_Bean>();// 需要添加的显示内容

		records = getProBean.getResult();

		// For example, ids 5, 0 and 9 keep two records and hide the header. All-zero or negative
		// ids, or a null result, show the header so the recommendation row can be seen.
		if (records != null) {
			// only tickets cast for a book
			for (int i = 0; i < records.size(); i++) {
				if (records.get(i).getNovelid() > 0) {
					list.add(records.get(i));
				}
			}
			if (list.size() != 0) {
				headerLayout.setVisibility(View.GONE);
			} else {
				headerLayout.setVisibility(View.VISIBLE);
			}
		} else {
			headerLayout.setVisibility(View.VISIBLE);
		}

		return list;
	}

	/** The header is the empty state: nothing covers it. */
	@Override
	public void showEmptyView() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ViewIds.include_personal_empty_button) {
			openPage(31);
		} else if (v.getId() == ViewIds.item_protect_set_layout) {
			// Each row carries its ticket as the view tag. The detail page receives the novel id
			// as a string, such as 42 as "42", along with the book name.
			if (v.getTag() instanceof Bean_MonthlyTicket) {
				Bean_MonthlyTicket bean = (Bean_MonthlyTicket) v.getTag();
				if (bean != null) {
					ActivityLauncher.openBookDetail(getActivity(),
							1,
							String.valueOf(bean.getNovelid()), bean.getBookname());
				}
			}
		}

	}

	@Override
	public void initViews() {
		super.initViews();

		setTitle("投票记录");
		headerView = inflateView(ResourceIds2.include_personal_empty);
		headerLayout.addView(headerView);
		// recyclerView is looked up inside the header inflated above; bookListCallback fills it
		// later.
		recyclerView = (RecyclerView) headerView
				.findViewById(ViewIds.include_personal_empty_recyclerView);
		headerView.findViewById(ViewIds.include_personal_empty_button)
				.setOnClickListener(this);
		
	       // Starts the recommendation chain; its reply arrives in monthUrlCallback.
	       HttpDispatcher.executeRequest(new RankListRequest(monthUrlCallback));
	}

    // the first rank entry of the home list carries the URL of the monthly book list
    public NetCallback monthUrlCallback = new NetCallback(){

		@Override
		public void onResult(Wf_BaseBean result) {
			// On success, both get(0) calls need non-empty lists, first the home-list entries and
			// then the parsed ranks. On failure, it queries NetworkHelper and shows a
			// network-error toast.
			if (result.isSucess()) {
                ListBean.BookHomeList rankBean = (ListBean.BookHomeList) result;
                List<Bean_HomeList> beans = rankBean.getResult();
                List<Bean_Rank> rankBeens = JsonUtil.parseList(beans.get(0).getData(), Bean_Rank.class);
                HttpDispatcher.executeRequest(new BookListRequest(bookListCallback,rankBeens.get(0).getMonthurl()));
            } else {
                NetworkHelper.getInstance(VoteRecordFragment.this.getContext()).isNetworkAvailable();
                ToastUtil.showImageToast(false, "网络异常，请检查网络");
            }

		}
		
	};

    public NetCallback bookListCallback = new NetCallback(){

		@Override
		public void onResult(Wf_BaseBean result) {
			if (result.isSucess()) {
                ListBean.BookHomeList optimizationBean = (ListBean.BookHomeList) result;
                List<Bean_HomeList> beans = optimizationBean.getResult();
                List<Bean_Book> bean_books = JsonUtil.parseList(beans.get(0).getData(), Bean_Book.class);
                // recyclerView comes from initViews, which sent the request chain, so it is set
                // before this runs.
                FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(VoteRecordFragment.this.getActivity());
                // The row scrolls horizontally, and turning off nested scrolling stops it from
                // taking part in the scrolling of the views around it.
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setHasFixedSize(true);
                recyclerView.setNestedScrollingEnabled(false);

                PersonalEmptyAdapter adapter = new PersonalEmptyAdapter(bean_books, VoteRecordFragment.this.getActivity());
                recyclerView.setAdapter(adapter);
            } else {
                NetworkHelper.getInstance(VoteRecordFragment.this.getContext()).isNetworkAvailable();
                ToastUtil.showImageToast(false, "网络异常，请检查网络");
            }

		}

    };
}
