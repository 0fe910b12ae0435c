/*
 * Lists the guard tickets the user has received, page by page, under a header that holds a rules
 * link. parseResult keeps only tickets whose novel id is zero or below, and shows the header when
 * none are left. VoteRecordFragment reads the same result type and keeps the positive ids instead.
 * The header also serves as the empty state, which is why showEmptyView does nothing.
 */
package app.personal;

import android.view.View;

import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.base.BaseListFragment;
import app.home.adapter.ProtectTicketItem;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.navigation.ActivityLauncher;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.request.user.PageListRequest;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_MonthlyTicket;
import com.prinetra.commont.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class ProtectGetFragment extends BaseListFragment {

	public View headerView;
	public List<Bean_MonthlyTicket> ticketList;
	public MultiTypeAdapter<Base_Bean> ticketAdapter;

	@Override
	public ActivityBaseAdapter createAdapter() {
		ticketAdapter = new MultiTypeAdapter<Base_Bean>(getActivity());
		// Registers a single view type, 0, drawn by ProtectTicketItem.
		ticketAdapter.registerViewType(0, new ProtectTicketItem(this));
		return ticketAdapter;
	}

	@Override
	public void setupViews() {
		containerView.setVisibility(View.GONE);
	}

	@Override
	public void clearData() {
		ticketAdapter.clearItems();
	}

	@Override
	public void requestData(int page, NetCallback ncb) {
		// Sends the page number to PageListRequest as a decimal string, so page 2 becomes "2".
		HttpDispatcher
				.executeRequest(new PageListRequest(ncb, String.valueOf(page)));
	}

	@Override
	public void addData(List objs) {
		ticketAdapter.addItems(objs);
	}

	@Override
	public List parseResult(Wf_BaseBean result) {

		ListBean.Protect_Get getProBean = (ListBean.Protect_Get) result;
		List<Base_Bean> list = new ArrayList<Base_Bean>();// 需要添加的显示内容

		// Keeps the whole unfiltered page, replaced on each parse; only the filtered list is
		// returned for display.
		ticketList = getProBean.getResult();

		if (ticketList != null) {
			// only tickets not bound to a book
			for (int i = 0; i < ticketList.size(); i++) {
				if (ticketList.get(i).getNovelid() <= 0) {
					list.add(ticketList.get(i));
				}
			}
			// For example, a page with ids 0, 12 and -1 keeps two tickets and hides the header. A
			// page with only positive ids, or a null result, shows the header.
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
		final int viewId = v.getId();
		if (viewId == ViewIds.personal_protect_get_how) {
			// Opens the rules web page through ActivityLauncher, titled with the rules caption.
			ActivityLauncher.openNomalUrl(getActivity(),
					"http://m.reader.example/about/guardhelp.htm", "守护票规则");
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		setTitle("获取记录");
		headerView = inflateView(ResourceIds2.tr_fm_protect_get);
		headerLayout.addView(headerView);
		// The rules button sits inside the header, so its click reaches onClick above only once
		// the header is inflated here.
		headerView.findViewById(ViewIds.personal_protect_get_how)
				.setOnClickListener(this);
	}

}
