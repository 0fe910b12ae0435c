/*
 * Pages through the recommended books handed in by the caller, one book per page, starting at the
 * book the caller chose. readArguments must run before initViews, because the adapter is built
 * from books and the start page is found by id. The adapter reports taps through the two listener
 * methods, which leave this page for the reader or for the book page.
 */
package app.core.pages;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.prinetra.commont.bean.Bean_Getuserstoretuijian;
import com.prinetra.commont.bean.ListBean;

import java.util.List;

import app.base.BaseFragment;
import app.navigation.ActivityLauncher;
import app.reader.R;
import app.reader.util.ReaderLauncher;
import app.ui.adapter.RecommendPagerAdapter;

/**
 * The shelf's "good books" (page 66): the recommended books of key_getuserstoretuijianClient, one a
 * page, opened at the book whose id comes under key_getuserstoretuijianClients. Read starts the
 * reader, the cover opens the book page.
 */
public class StoreRecommendFragment extends BaseFragment
		implements RecommendPagerAdapter.OnBookClickListener, RecommendPagerAdapter.OnShelfClickListener {
	public List<Bean_Getuserstoretuijian> books;
	public String currentBookId;
	public ViewPager viewPager;

	@Override
	public int getLayoutId() {
		return R.layout.store_recommend_fragment;
	}

	@Override
	public void readArguments(Intent intent) {
		super.readArguments(intent);
		// Expects the serialized list under this key and keeps its result list as handed in.
		books = ((ListBean.GetuserstoretuijianClient) intent.getSerializableExtra("key_getuserstoretuijianClient")).getResult();
		currentBookId = intent.getStringExtra("key_getuserstoretuijianClients");
	}

	@Override
	public void initViews() {
		super.initViews();
		viewPager = findView(R.id.good_viewPager);
		RecommendPagerAdapter adapter = new RecommendPagerAdapter(books, getActivity());
		adapter.setClickListener(this);
		adapter.setShelfListener(this);
		viewPager.setAdapter(adapter);
		// Every index is checked and the loop does not break, so with repeated ids the last match
		// is shown. With no match, or no id, the pager stays on the first book.
		for (int i = 0; i < books.size(); i++) {
			if (books.get(i).getNovelid().equals(currentBookId)) {
				viewPager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onBookClick(Bean_Getuserstoretuijian book) {
		ReaderLauncher.startReader(getActivity(), book.getNovelid(), "");
	}

	@Override
	public void onShelfClick(Bean_Getuserstoretuijian book) {
		ActivityLauncher.openBookDetail(getActivity(), 1, book.getNovelid(), book.getBookname());
	}
}
