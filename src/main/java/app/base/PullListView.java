/*
 * loadMore sets the loading flag before calling the listener, and stopRefresh or bindResult clears
 * it when the answer arrives; setPullLoadEnable, showNoMore and a failed bindResult switch the
 * trigger on or off.
 */
package app.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * The list of the list fragments: asks its listener for the next page when the last row comes
 * into view, while load-more is enabled and no page is on its way.
 */
public class PullListView extends ListView {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	public OnLoadMoreListener loadMoreListener;
	public boolean pullLoadEnable;
	public boolean loading;

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	public void loadMore() {
		// Set first so that scroll callbacks during or after the listener call do not ask for the
		// same page twice.
		loading = true;
		loadMoreListener.onLoadMore();
	}

	public void stopRefresh() {
		loading = false;
	}

	/** A failed answer stops load-more until it is enabled again. */
	public void bindResult(Wf_BaseBean bean) {
		loading = false;
		if (!bean.isSucess()) {
			pullLoadEnable = false;
		}
	}

	public void showNoMore() {
		pullLoadEnable = false;
	}

	/** AbsListView calls this after every scroll and layout, whatever scroll listener is set. */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		ListAdapter adapter = getAdapter();
		// getAdapter counts header and footer rows: with one of each and no data the count is 2,
		// not above 2, so nothing loads; with 10 rows the count is 12 and loading starts once
		// position 11, the footer, is visible.
		if (pullLoadEnable && !loading && loadMoreListener != null && adapter != null
				&& adapter.getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() == adapter.getCount() - 1) {
			loadMore();
		}
	}
}
