/*
 * onCreateView builds the whole page itself instead of calling BaseFragment's: it finds the
 * layout's views, wraps the list in a header and a footer, creates and sets the adapter, then runs
 * setupViews and initViews in that order. Taps on the empty state and on the back-to-top button
 * come to onClick.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter2.ActivityBaseAdapter;
import app.reader.R;

/**
 * A page that is a list (PullListView) with a header and a footer inside it, a container above
 * it, a floating header, an empty state, a loading indicator, a back-to-top button and a
 * container below. The subclass gives the adapter and answers onRefresh/onLoadMore.
 */
public abstract class PullListFragment extends BaseFragment
		implements PullListView.OnLoadMoreListener, AbsListView.OnScrollListener {
	public PullListView listView;
	/**
	 * Both fields hold the same PullListView.
	 */
	public PullListView pullList;
	/**
	 * Raw type: subclasses narrow it through their own createAdapter.
	 */
	public ActivityBaseAdapter listAdapter;
	public LinearLayout headerLayout;
	public LinearLayout footerLayout;
	public LinearLayout containerView;
	public LinearLayout floatHeaderLayout;
	public LinearLayout bottomContainer;
	public LinearLayout emptyLayout;
	public ImageView emptyImage;
	public TextView emptyTitleText;
	public TextView emptyText;
	public TextView emptyDescText;
	public View emptyButtonLayout;
	public View emptyButton;
	public TextView emptyButtonText;
	public View loadingView;
	public View backToTop;

	public abstract ActivityBaseAdapter createAdapter();

	@Override
	public int getLayoutId() {
		return R.layout.base_list_fragment;
	}

	/** The views are in place before initViews, so subclasses may fill them before super.initViews(). */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(getLayoutId(), container, false);
		// The views come from rootView through findView, so rootView is assigned first.
		listView = pullList = (PullListView) findView(R.id.base_list_view);
		containerView = (LinearLayout) findView(R.id.base_list_container);
		floatHeaderLayout = (LinearLayout) findView(R.id.base_list_float_header);
		bottomContainer = (LinearLayout) findView(R.id.base_list_bottom);
		emptyLayout = (LinearLayout) findView(R.id.base_list_empty);
		emptyImage = (ImageView) findView(R.id.base_list_empty_image);
		emptyTitleText = (TextView) findView(R.id.base_list_empty_title);
		emptyText = (TextView) findView(R.id.base_list_empty_text);
		emptyDescText = (TextView) findView(R.id.base_list_empty_desc);
		emptyButtonLayout = findView(R.id.base_list_empty_button_layout);
		emptyButton = findView(R.id.base_list_empty_button);
		emptyButtonText = (TextView) findView(R.id.base_list_empty_button_text);
		loadingView = findView(R.id.base_list_loading);
		backToTop = findView(R.id.inner_back_up);
		headerLayout = new LinearLayout(getActivity());
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		footerLayout = new LinearLayout(getActivity());
		footerLayout.setOrientation(LinearLayout.VERTICAL);
		// The header and footer are added before setAdapter, since older ListView versions refuse
		// headers added after an adapter is set; they also add two rows to the count the list's
		// adapter reports.
		listView.addHeaderView(headerLayout);
		listView.addFooterView(footerLayout);
		// createAdapter runs here, after all views are found, so a subclass can use them while
		// building its adapter.
		listAdapter = createAdapter();
		listView.setAdapter(listAdapter);
		// Only load-more goes through the list; onRefresh is called by BaseListFragment itself.
		listView.loadMoreListener = this;
		emptyLayout.setOnClickListener(this);
		backToTop.setOnClickListener(this);
		setupViews();
		initViews();
		return rootView;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == emptyLayout) {
			onEmptyClick();
		} else if (v == backToTop) {
			// Position 0 is headerLayout, so this scrolls to the very top.
			listView.setSelection(0);
		}
	}

	/** Called before initViews, once the list's views are in place. */
	public void setupViews() {
	}

	/**
	 * Not an override: PullListView's listener has only onLoadMore.
	 */
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

	/** Subclasses that set themselves as the list's scroll listener override these. */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** What a tap on the empty state does. */
	public void onEmptyClick() {
	}

	public String getEmptyText() {
		return "";
	}

	/**
	 * emptyText must already exist, so this works only after onCreateView.
	 */
	public void setEmptyText(String text) {
		emptyText.setText(text);
	}

	public void showContentView() {
		emptyLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	public void showEmptyView() {
		emptyLayout.setVisibility(View.VISIBLE);
		// The text is read from getEmptyText each time the empty state shows, so a subclass can
		// change it between loads.
		setEmptyText(getEmptyText());
	}

	/** Redraws the rows after the adapter's items changed. */
	public void refreshList() {
		listAdapter.notifyDataSetChanged();
	}
}
