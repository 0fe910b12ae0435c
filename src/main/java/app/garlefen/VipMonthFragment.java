/*
 * Pages through a VIP monthly list using one row type. `requestData` records the requested page
 * and sends the request. `parseResult` returns the page's rows, or, for an empty page, caps paging
 * at the current page and adds one end footer.
 */
package app.garlefen;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.home.adapter.VipConsumeAdapter;
import app.reader.res.LayoutIds;
import app.reader.res.ViewIds;
import app.reader.request.user.VipMonthListRequest;
import app.base.BaseListFragment;
import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;

public class VipMonthFragment extends BaseListFragment {
	public MultiTypeAdapter<Base_Bean> adapter;
	public View footerView;
	public TextView footerText;
	/**
	 * The last page passed to `requestData`, read by `parseResult`.
	 */
	public int currentPage;

	@Override
	public ActivityBaseAdapter createAdapter() {
		adapter = new MultiTypeAdapter<Base_Bean>(getActivity());
		adapter.registerViewType(0, new VipConsumeAdapter(this));
		return adapter;
	}

	@Override
	public void clearData() {
		adapter.clearItems();
	}

	@Override
	public void initViews() {
		super.initViews();
		setEmptyText("");
	}

	@Override
	public void requestData(int pageIndex, NetCallback callback) {
		// Recorded before sending, so `parseResult` knows which page produced the response.
		currentPage = pageIndex;
		HttpDispatcher.executeRequest(new VipMonthListRequest(callback, pageIndex));
	}

	@Override
	public void addData(List items) {
		adapter.addItems(items);
	}

	@Override
	public List parseResult(Wf_BaseBean resultObj) {
		ListBean.GetVipMonthList result = (ListBean.GetVipMonthList) resultObj;
		List temp = new ArrayList<>();
		// An empty or null page ends paging. The footer is added only when none exists and the
		// page is not 0, so repeats never stack footers.
		if (result.getResult() == null || result.getResult().size() == 0) {
			setMaxPage(getCurrentPage());
			if (footerLayout.getChildCount() == 0 && currentPage != 0) {
				footerView = LayoutInflater.from(getContext()).inflate(LayoutIds.wf_loading_more, null);
				footerText = (TextView) footerView.findViewById(ViewIds.xlistview_footer_loadcomp);
				footerText.setVisibility(View.VISIBLE);
				footerText.setText("");
				footerLayout.addView(footerView);
			}
		} else {
			temp.addAll(result.getResult());
			// A very large max page keeps paging open until an empty page arrives.
			setMaxPage(Integer.MAX_VALUE);
		}
		return temp;
	}
}
