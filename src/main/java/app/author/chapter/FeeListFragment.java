/*
 * Lists the user's fee records from a single request and opens a detail page for a tapped record.
 * parseResult reverses the server's order before the rows are shown. onClick takes the record from
 * the tapped view's tag, and openDetailActivity starts the host activity with sub type 50, the
 * record id, and the record's time as the title.
 */
package app.author.chapter;

import android.content.Intent;
import android.view.View;

import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.author.adapter.AuthorFeeAdapter;
import app.author.data.AuthorFeeRecord;
import app.author.request.FeeListRequest;
import app.base.BaseListFragment;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.util.TransitionUtil;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class FeeListFragment extends BaseListFragment<Base_Bean>{
	
	public MultiTypeAdapter<Base_Bean>   adapter;
	
	@Override
	public ActivityBaseAdapter<Base_Bean> createAdapter() {
		adapter=new MultiTypeAdapter<Base_Bean>(getActivity());
		AuthorFeeAdapter itemAdapter=new AuthorFeeAdapter(this);
		
		adapter.registerViewType(0, itemAdapter);
		return adapter;
	}

	@Override
	public void clearData() {
		adapter.clearItems();
	}

	@Override
	public void requestData(int page, NetCallback listener) {
		HttpDispatcher.executeRequest(new FeeListRequest(UserSettings.getInstance().getUser().getOpenid(), listener));
	}

	@Override
	public void addData(List<Base_Bean> beans) {
		adapter.addItems(beans);
	}

	@Override
	public List<Base_Bean> parseResult(Wf_BaseBean base) {
		ArrayList<Base_Bean> dlist=new ArrayList<Base_Bean>();
		ListBean.FeeList bean=(ListBean.FeeList) base;
		List<AuthorFeeRecord> list=bean.getResult();
		// Reverses the reply's own list in place. For example, records [a, b, c] become rows [c,
		// b, a].
		Collections.reverse(list);
		dlist.addAll(list);
		return dlist;
	}
	
	/**
	 * Does nothing when the fragment has no activity. The extras written here must match what
	 * FeeDetailFragment.readArguments reads.
	 */
	public final void openDetailActivity(int subtype,int id,String title){
		if(getActivity()!=null){
			Intent intent=new Intent(getActivity(), WL_NomalActivity.class);
			TransitionUtil.setSubType(intent, subtype);
			intent.putExtra("", id);
			intent.putExtra("key_title", title);
			startActivity(intent);
			// The enter transition is applied after startActivity, on the current activity.
			TransitionUtil.applyEnterTransition(getActivity());
		}

	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The instanceof check also rejects a null tag, so views with no record attached are
		// ignored.
		if(v.getId()==ViewIds.ac_fee_details && v.getTag() instanceof AuthorFeeRecord){
			AuthorFeeRecord obj=(AuthorFeeRecord) v.getTag();
			// 50: sub type of the fee detail page
			openDetailActivity(50, obj.getId(), obj.getTime());
		}
	}
	
	@Override
	public void initViews() {
		super.initViews();
		setTitle("");
	}
	

	@Override
	public boolean isPagingEnabled() {
		// All records load in one request.
		return false;
	}

}
