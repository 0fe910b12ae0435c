/*
 * Shows the fee entries for one record whose id and title arrive in the launching intent.
 * readArguments stores them before initViews uses the title. requestData sends the id with the
 * user's openid, and parseResult copies the reply's entries into rows and reveals the content area
 * once a reply arrives.
 */
package app.author.chapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.author.adapter.FeeDetailAdapter;
import app.author.request.FeeInfoRequest;
import app.base.BaseListFragment;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.settings.UserSettings;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class FeeDetailFragment extends BaseListFragment<Base_Bean>{
	public MultiTypeAdapter<Base_Bean>   adapter;
	public TextView bookNameView;
	public TextView fromView;
	public TextView moneyView;
	public TextView moreView;
	
	/**
	 * Record id from the intent. It stays 0 when the extra is absent, and 0 is then sent as "0".
	 */
	public int bookId;
	public String title;
	
	@Override
	public ActivityBaseAdapter<Base_Bean> createAdapter() {
		adapter=new MultiTypeAdapter<Base_Bean>(getActivity());
		FeeDetailAdapter itemAdapter=new FeeDetailAdapter(this);
		adapter.registerViewType(0, itemAdapter);
		return adapter;
	}
	@Override
	public void clearData() {
		adapter.clearItems();
	}

	@Override
	public void requestData(int page, NetCallback listener) {
		HttpDispatcher.executeRequest(new FeeInfoRequest(UserSettings.getInstance().getUser().getOpenid(), String.valueOf(bookId), listener));
	}

	@Override
	public void addData(List<Base_Bean> beans) {
		adapter.addItems(beans);
	}

	@Override
	public List<Base_Bean> parseResult(Wf_BaseBean base) {
		// The content area becomes visible only when a reply is parsed, so the header stays hidden
		// until data arrives.
		containerView.setVisibility(View.VISIBLE);
		ArrayList<Base_Bean> dlist=new ArrayList<Base_Bean>();
		// The cast assumes a FeeInfoList reply. Any other type throws ClassCastException.
		ListBean.FeeInfoList bean=(ListBean.FeeInfoList) base;
		List<? extends Base_Bean> list=bean.getResult();
		dlist.addAll(list);
		return dlist;
	}
	@Override
	public void readArguments(Intent intent) {
		super.readArguments(intent);
		// Reads the record id under the same key that FeeListFragment.openDetailActivity writes it
		// with.
		bookId=intent.getIntExtra("", 0);
		// The title comes from the record's time, as FeeListFragment passes it.
		title=intent.getStringExtra("key_title");
	}
	@Override
	public void initViews() {
		super.initViews();
		setTitle(title);
		View content=inflateView(ResourceIds2.ac_fee_details);
		containerView.addView(content);
		bookNameView=(TextView) containerView.findViewById(ViewIds.ac_fee_bookname);
		fromView=(TextView) containerView.findViewById(ViewIds.ac_fee_from);
		moneyView=(TextView) containerView.findViewById(ViewIds.ac_fee_money);
		moreView=(TextView) containerView.findViewById(ViewIds.ac_fee_more);
		// All four header texts start blank after the layout is added.
		bookNameView.setText("");
		fromView.setText("");
		moneyView.setText("");
		moreView.setText("");
	}
	
	

	@Override
	public boolean isPagingEnabled() {
		// The whole list comes from one request, with no further pages.
		return false;
	}

}
