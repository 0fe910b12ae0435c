/*
 * Subclasses supply the request, the parsing and the storage; this class keeps the page counter
 * and decides after each answer whether the list may ask for more. onViewCreated starts the first
 * load, so the adapter and views from PullListFragment must already exist.
 */
package app.base;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.adapter2.ActivityBaseAdapter;
import app.http2.callback.NetCallback;

/**
 * A paged list: onRefresh() asks requestData for page 1, reaching the end of the list asks for
 * pageIndex, the next page, while it is not past pageCount (setMaxPage). Each answer comes to
 * onResult, goes through parseResult and is handed to addData (clearData first on page 1).
 */
public abstract class BaseListFragment<T> extends PullListFragment implements NetCallback {
	/**
	 * The next page to ask for, starting at 1; advanced only after a successful answer.
	 */
	public int pageIndex = 1;
	/**
	 * Integer.MAX_VALUE means the last page is not known yet.
	 */
	public int pageCount = Integer.MAX_VALUE;

	@Override
	public abstract ActivityBaseAdapter<T> createAdapter();

	public abstract void requestData(int page, NetCallback callback);

	public abstract List<T> parseResult(Wf_BaseBean bean);

	public abstract void addData(List<T> list);

	public abstract void clearData();

	/** False for lists that come whole in one answer. */
	public boolean isPagingEnabled() {
		return true;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadFirstPage();
	}

	public void loadFirstPage() {
		onRefresh();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		pageCount = Integer.MAX_VALUE;
		// The full-page loading indicator shows only when nothing is on screen yet; a refresh over
		// existing rows does not show it.
		if (listAdapter.getCount() == 0) {
			loadingView.setVisibility(View.VISIBLE);
		}
		requestData(pageIndex, this);
	}

	@Override
	public void onLoadMore() {
		requestData(pageIndex, this);
	}

	@Override
	public void onResult(Wf_BaseBean bean) {
		hideLoadingView();
		listView.stopRefresh();
		listView.bindResult(bean);
		if (bean.isSucess()) {
			if (pageIndex == 1) {
				// Page 1 replaces what is listed, so a refresh does not append to old rows.
				clearData();
			}
			List<T> list = parseResult(bean);
			addData(list);
			listAdapter.notifyDataSetChanged();
			// An empty page ends the list even where the subclass sets no page count.
			listView.setPullLoadEnable(isPagingEnabled() && pageIndex < pageCount && !list.isEmpty());
			// Example: with setMaxPage(3), page 2 enables load-more (2 < 3) and page 3 disables it
			// (3 < 3 is false); a failed answer leaves pageIndex as it was, so the same page is
			// asked for again.
			pageIndex++;
		}
		onDataChanged();
	}

	/** Shows the empty state or the list, by whether the adapter has rows. */
	public void onDataChanged() {
		if (listAdapter.getCount() == 0) {
			showEmptyView();
		} else {
			showContentView();
		}
	}

	public void hideLoadingView() {
		loadingView.setVisibility(View.GONE);
	}

	/** The last page there is; parseResult sets it to getCurrentPage() when a page comes back short. */
	public void setMaxPage(int maxPage) {
		pageCount = maxPage;
	}

	/** The page being asked for, or parsed while its answer is in parseResult. */
	public int getCurrentPage() {
		return pageIndex;
	}

	/** Ends a load the subclass ran itself; more pages may follow if hasMore or the last page (setMaxPage) is still ahead. */
	public void finishLoading(boolean hasMore) {
		listView.stopRefresh();
		listView.setPullLoadEnable(hasMore || getCurrentPage() < pageCount);
	}
}
