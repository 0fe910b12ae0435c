/*
 * Shows a two-pane ranking screen: a list of rank categories and the books of the selected
 * category. initViews calls findViews, shows the loading state and requests the categories;
 * onResult fills the category list and requests the first category's month list. Clicking a
 * category or one of the month/all buttons sends a book request through bookListCallback, which
 * refills the shared books list behind bookAdapter. The fields ranks, selectedRank and rankType
 * carry the current choice between these callbacks. The no-result view acts as a retry that
 * repeats the first request.
 */
package app.garlefen;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.Bean_Rank;
import com.prinetra.commont.bean.ListBean;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.base.BaseFragment;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.navigation.ActivityLauncher;
import app.request.ParamEncoder.BookListRequest;
import app.request.book.RankListRequest;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.ui.adapter.BookRankAdapter;
import app.ui.adapter.RankListAdapter;
import app.util.JsonUtil;
import app.util.NetworkHelper;
import app.util.ToastUtil;

/**
 * 排行
 * 
 */
public class RankFragment2 extends BaseFragment implements NetCallback {

	public RecyclerView rankList;
	public RecyclerView bookList;
	public AVLoadingIndicatorView loadingIndicator;
	public View noResultView;
	public TextView noResultText;
	public View loadingContent;
	public View rankContainer;
	public RadioButton monthRadio;
	public RadioButton allRadio;
	public RankListAdapter rankAdapter;
	/**
	 * Null until categories load, and also null when a successful response holds none; the click
	 * handlers check this before indexing.
	 */
	public List<Bean_Rank> ranks;
	/**
	 * Index into ranks, set by a category click and reused when the month or all button is
	 * pressed.
	 */
	public int selectedRank = 0;
	public BookRankAdapter bookAdapter;
	public TextView emptyText;
	/**
	 * 0 picks each category's month URL and 1 picks its all URL for later category clicks.
	 */
	public int rankType = 0;
	/**
	 * Final because bookAdapter holds this same list; results are copied into it in place rather
	 * than swapping in a new list.
	 */
	public final List<Bean_Book> books = new ArrayList<>();
	@Override
	public void readArguments(Intent data) {
		super.readArguments(data);
		// the value is read but not used
		data.getIntExtra("key_rankpostion", 0);
	}
	@Override
	public void initViews() {
		super.initViews();
		setTitle("排行");
		 View statusBarView= findView(ViewIds.bookrank_statusBarView);
		// Sizes the placeholder view to the status bar height so the content starts below it.
		statusBarView.getLayoutParams().height=getStatusBarHeight();
		statusBarView.setVisibility(View.VISIBLE);
		// Must come before showLoading, which uses views that findViews looks up.
		findViews();
		showLoading();
		RankListRequest rankbloon = new RankListRequest(this);
		//请求书籍排行版信息
		HttpDispatcher.executeRequest(rankbloon);

	}
	//初试化控件
	public final void findViews() {
		rankList = (RecyclerView)findView(ViewIds.wl_id_rank_list);
		bookList = (RecyclerView)findView(ViewIds.wl_id_rank_booklist);
		rankList.setLayoutManager(new LinearLayoutManager(getActivity()));
		bookList.setLayoutManager(new LinearLayoutManager(getActivity()));
		emptyText =(TextView) findView(ViewIds.rank_not_data);
		loadingIndicator = (AVLoadingIndicatorView)findView(ViewIds.nomal_loading_img);
		loadingContent =findView(ViewIds.nomal_loadingcontent);
		noResultView =findView( ViewIds.zz_quanzi_noresult);
		noResultView.setOnClickListener(this);

		noResultText = (TextView)findView(ViewIds.zz_quanzi_noresult_txt);;
		RadioButton weeklyRadio =(RadioButton) findView(ViewIds.wl_id_rank_zhoubang);
		monthRadio = (RadioButton)findView(ViewIds.wl_id_rank_yuebang);
		monthRadio.setOnClickListener(this);
		allRadio =(RadioButton) findView(ViewIds.wl_id_rank_zongbang);
		allRadio.setOnClickListener(this);
		rankContainer = findView(ViewIds.wl_id_rank);
		// Month starts bold, matching the starting rankType of 0.
		monthRadio.getPaint().setFakeBoldText(true);
		allRadio.getPaint().setFakeBoldText(false);
		bookAdapter = new BookRankAdapter(books);
		bookAdapter.setOnItemClickListener(new BookRankAdapter.BookRankClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Skips null entries, whose id and name could not be read.
				if (books.get(position)!=null) {
					ActivityLauncher.openBookDetail(getActivity(), 1, books.get(position).getNovelid(), books.get(position).getBookname());
				}
			}
		});
		bookList.setAdapter(bookAdapter);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() ==  ViewIds.wl_id_rank_yuebang){
			
			// rankType and the bold state change before the null check, so the choice holds even
			// with no categories and applies to the next category click.
			rankType = 0;
			monthRadio.getPaint().setFakeBoldText(true);
			allRadio.getPaint().setFakeBoldText(false);
			BookListRequest request;
			if (ranks == null) return;

			request = new BookListRequest(bookListCallback,
					ranks.get(selectedRank).getMonthurl());
			HttpDispatcher.executeRequest(request);
		}else if (v.getId() ==  ViewIds.wl_id_rank_zongbang){
			
			rankType = 1;
			monthRadio.getPaint().setFakeBoldText(false);
			allRadio.getPaint().setFakeBoldText(true);

			BookListRequest request;
			if (ranks == null) return;

			request = new BookListRequest(bookListCallback,
					ranks.get(selectedRank).getAllurl());
			HttpDispatcher.executeRequest(request);
		}
		else if(v.getId() ==  ViewIds.zz_quanzi_noresult ){
			// The no-result view works as a retry button. It repeats the same load sequence as
			// initViews.
			hideNoResult();
			showLoading();
			RankListRequest rankbloon = new RankListRequest(this);
			HttpDispatcher.executeRequest(rankbloon);
			
		}
	}
	@Override
	public int getLayoutId() {
		return ResourceIds2.wl_rank_layout;
	}

	public void showLoading() {
		loadingContent.setVisibility(View.VISIBLE);
		loadingIndicator.show();
		rankContainer.setVisibility(View.GONE);
	}


	/**
	 * Shared by every book request: category clicks, month/all clicks and the first load after
	 * categories arrive.
	 */
	public NetCallback bookListCallback = new NetCallback() {
		@Override
		public void onResult(Wf_BaseBean baseBean) {
			if (baseBean.isSucess()){
				// Cleared only on success; on failure the previous books stay on screen and a
				// toast is shown instead.
				books.clear();
				ListBean.BookHomeList bl = (ListBean.BookHomeList) baseBean;
				// Only the data of the first result element is parsed into books.
				List<Bean_Book> list1 = JsonUtil.parseList(((Bean_HomeList)(bl.getResult().get(0))).getData(), Bean_Book.class);
				books.addAll(list1);
				// When the list is empty the adapter is not notified; the list view is hidden and
				// the empty text shown instead.
				if (books.size() > 0) {
					bookAdapter.notifyDataSetChanged();
					bookList.setVisibility(View.VISIBLE);
					emptyText.setVisibility(View.GONE);
				} else {
					emptyText.setVisibility(View.VISIBLE);
					bookList.setVisibility(View.GONE);
				}
				
			}else{
				NetworkHelper networkHelper= NetworkHelper.getInstance(getContext());
				boolean isOk = networkHelper.isNetworkAvailable();
				ToastUtil.showImageToast(false, isOk?"加载失败，请重试": "网络异常，请检查网络");
			}

		}
	};
	
	public void hideLoading() {
		loadingContent.setVisibility(View.GONE);
		loadingIndicator.hide();
		rankContainer.setVisibility(View.VISIBLE);
	}

	public void showNoResult() {
		noResultView.setVisibility(View.VISIBLE);
		rankContainer.setVisibility(View.GONE);
	}

	public void hideNoResult() {
		noResultView.setVisibility(View.GONE);
		rankContainer.setVisibility(View.VISIBLE);
	}
	public void setNoResultText(String text) {
		noResultText.setText(text);
	}
	@Override
	public void onResult(Wf_BaseBean baseBean) {
		// Runs on both outcomes and makes the container visible; on failure showNoResult hides it
		// again.
		hideLoading();

		if (baseBean.isSucess()){
			ListBean.BookHomeList bl = (ListBean.BookHomeList) baseBean;
			
			List<Bean_Rank> list = JsonUtil.parseList(((Bean_HomeList)(bl.getResult().get(0))).getData(), Bean_Rank.class);
			// An empty parse leaves ranks null, so no book request is made and later month/all
			// clicks return early.
			ranks = list.isEmpty() ? null : list;

			// The adapter receives the parsed list even when it is empty, so the category list is
			// cleared.
			rankAdapter = new RankListAdapter(list);
			rankAdapter.setOnItemClickListener(new RankListAdapter.RankListClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					selectedRank = position;
					rankAdapter.setSelectedPosition(position);
					rankAdapter.notifyDataSetChanged();
					BookListRequest request;
					// The URL follows rankType: with rankType 1 and position 2 this requests
					// ranks.get(2).getAllurl().
					request = new BookListRequest(bookListCallback, rankType==0?ranks.get(position).getMonthurl():ranks.get(position).getAllurl());

					HttpDispatcher.executeRequest(request);
				}
			});
			rankList.setAdapter(rankAdapter);

			BookListRequest request;
			// The first rank's month list always loads first, whatever rankType holds, when the
			// response holds at least one rank.
			if (ranks != null) {
				// Always index 0, since selectedRank is not reset here and the category adapter
				// starts a new selection.
				request = new BookListRequest(bookListCallback, ranks.get(0).getMonthurl());
				HttpDispatcher.executeRequest(request);
			}
		}else{
			NetworkHelper networkHelper= NetworkHelper.getInstance(getContext());
			boolean isOk = networkHelper.isNetworkAvailable();
			showNoResult();
			// The no-result text tells a plain failure apart from having no network.
			setNoResultText(isOk?"加载失败": "网络异常");
		}


	}
	
}
