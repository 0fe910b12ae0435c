/*
 * Shows a book's chapter list and opens the reader at the chapter the user taps. BaseListFragment
 * drives loading: requestData sends a ChapterLoadTask for bookId, parseResult turns the response
 * into typed items, and addData and clearData feed mAdapter. onClick and parseResult share the
 * isRefresh flag: tapping the sort control flips it and reloads, so the next parse reverses the
 * chapter order, and the sort icon rotates to match. bookId comes from readArguments and must not
 * be empty, or initViews closes the activity.
 */
package app.garlefen;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.reader.WL_Reader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.base.BaseListFragment;
import app.home.adapter.ChapterItem;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.reader.res.ViewIds;
import app.reader.util.ReaderLauncher;
import app.request.book.ChapterLoadTask;
import app.util.JsonUtil;

/** 目录fragment **/
public class ChapterListFragment extends BaseListFragment<Base_Bean>{
	public ImageView sortButton;
	public MultiTypeAdapter<Base_Bean> mAdapter;
	public Animation forwardAnim,backAnim;
	/**
	 * When true, parseResult reverses the chapter list before it is shown; only the sort control's
	 * click toggles it.
	 */
	public boolean isRefresh = false;
	public String bookInfo;
	public String bookId;
	@Override
	public ActivityBaseAdapter<Base_Bean> createAdapter() {
		// ChapterItem receives bookId as it stands when this method runs.
		mAdapter = new MultiTypeAdapter<>(getActivity());
		// View type 3 must match the setWf_type(3) applied in parseResult, or chapters get no item
		// view.
		mAdapter.registerViewType(3, new ChapterItem(this, bookId));
		return mAdapter;
	}
	
	@Override
	public void clearData() {
		mAdapter.clearItems();
	}
	
	@Override   
	public void requestData(int offset, NetCallback callBack) {
		// The offset is not used; because isPagingEnabled returns false, each load sends one
		// request for bookId.
		ChapterLoadTask chapterTask = new ChapterLoadTask(callBack, bookId);
		HttpDispatcher.executeRequest(chapterTask);
	}

	@Override
	public boolean isPagingEnabled() {
		return false;
	}
	
	@Override
	public void addData(List<Base_Bean> tList) {
		mAdapter.addItems(tList);
	}
	
	@Override
	public List<Base_Bean> parseResult(Wf_BaseBean respons) {
		List<Base_Bean> list = new ArrayList<Base_Bean>();
		// The cast requires the response to be a ListBean.BookChapteList; a null result gives an
		// empty list.
		final ListBean.BookChapteList bookChapteList = (ListBean.BookChapteList) respons;
		List<Bean_Chapter> data = bookChapteList.getResult();
		if (data == null) {
			return list;
		}

		if(isRefresh){
			// The reverse happens in place on the response's list, so chapters arriving as 1, 2, 3
			// become 3, 2, 1.
			Collections.reverse(data);
		}
		for (Bean_Chapter bean : data) {
			bean.setWf_type(3);
		}
		list.addAll(bookChapteList.getResult());

		return list;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ViewIds.chapter_ll && v.getTag() instanceof Bean_Chapter) {
			// Any open reader is finished before the new launch, and any exception from this step,
			// such as from a missing reader instance, is swallowed.
			try {if(!WL_Reader.instance.isFinishing())WL_Reader.instance.finish();} catch (Exception e) {}
			Bean_Chapter bean =(Bean_Chapter)  v.getTag();
			
			ReaderLauncher.startReader(getActivity(),bookId, String.valueOf(bean.getChapterid()));

		}else if (v.getId() == ViewIds.aa_main_right) {
			// Each tap flips the order, reloads from the server, scrolls to the top and rotates
			// the icon: forward (0 to -180 degrees) when reversing, back when restoring.
			if(isRefresh){
			    isRefresh = false;
				this.onRefresh();
				listView.setSelection(0);
				sortButton.startAnimation(backAnim);
			}else{
				isRefresh = true;
				this.onRefresh();
				listView.setSelection(0);
				sortButton.startAnimation(forwardAnim);
			}


		}
	}
	

	@Override
	public void readArguments(Intent intent) {
		super.readArguments(intent);
		bookId =intent.getStringExtra("key_bookid");
		bookInfo =intent.getStringExtra("key_bookinfo");
			Bean_Book bean_Book =	JsonUtil.parseObject(bookInfo , Bean_Book.class);
	}
	
	@Override
	public void initViews() {
		super.initViews();

		// If the host is not a WL_NomalActivity, the title bar setup is skipped without error.
		try {
			((WL_NomalActivity)getActivity()).initTitleBar();
		} catch (Exception e) {}

		// With no book id there is nothing to request, so the activity closes before any list
		// setup.
		if (TextUtils.isEmpty(bookId)) {
			getActivity().finish();
			return;
		}

		listView.setVerticalScrollBarEnabled(false);
		listView.setFastScrollEnabled(true);
		listView.setBackgroundColor(Color.WHITE);

		getActivity().findViewById(ViewIds.aa_main_right).setOnClickListener(this);
		sortButton = (ImageView) getActivity().findViewById(ViewIds.nomal_main_search);

		// Both rotations pivot on the icon's centre and take 180 ms, so the icon alternates
		// between its upright and flipped positions.
		forwardAnim = new RotateAnimation(0.0f, -180.0f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		forwardAnim.setDuration(180);
		forwardAnim.setFillAfter(true);//设置此句代表动画结束时，停留在动画结束的位置
		backAnim = new RotateAnimation(-180.0f, 0.0f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		backAnim.setDuration(180);
		backAnim.setFillAfter(true);//设置此句代表动画结束时，停留在动画结束的位置
	}
}
