/*
 * Shows the monthly-subscription state and lets the user buy a plan. initViews builds the list
 * over the shared plans list and sends BaoyueRequest. onResult fills the status and remark text,
 * refills plans with only the enabled Alipay entries and refreshes the adapter, so an item tap
 * always indexes the list the adapter shows. A tap stores the plan's month in UserSettings and its
 * gift tickets in giftTicketNum, then asks PayPresenter for an order. PayPresenter answers through
 * onSuccess or onFailure, and onSuccess reads those two stored values to build the popup.
 */
package app.core.pages;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prinetra.commont.bean.BaoyueStatus;
import com.prinetra.commont.bean.Bean_GiveMoney;
import com.prinetra.commont.bean.ListBean;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.core.PayPresenter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.popup.VipPopup;
import app.reader.R;
import app.reader.res.ViewIds;
import app.request.BaoyueRequest;
import app.settings.UserSettings;
import app.ui.adapter.PaySubAdapter;
import app.util.TimeFormatUtil;
import app.util.ToastUtil;

/**
 * Page 32, the monthly subscription (from Me's monthly entry): the subscription state and remarks
 * (BaoyueRequest), the Alipay subscription plans; tapping one orders it through PayPresenter at its
 * discount price when it has one, a paid result shows VipPopup. The row below opens the
 * auto-renew management (page 33).
 */
public class BookPayFragment extends BaseFragment implements NetCallback, PayPresenter.PayCallback {

	public PayPresenter payPresenter;
	public List<Bean_GiveMoney> plans = new ArrayList<Bean_GiveMoney>();
	public PaySubAdapter subAdapter;
	public TextView statusText;
	public TextView remarkText;
	/**
	 * Set from the tapped plan before ordering, because onSuccess only learns of success and not
	 * which plan was bought.
	 */
	public int giftTicketNum;
	public VipPopup vipPopup;

	@Override
	public int getLayoutId() {
		return R.layout.tr_fm_bookpay;
	}

	@Override
	public void initViews() {
		super.initViews();
		setTitle("包月");
		payPresenter = new PayPresenter(this, getActivity());
		statusText = (TextView) findView(ViewIds.wl_baoyue_title);
		remarkText = (TextView) findView(ViewIds.wl_baoyue_tv3);
		RecyclerView recyclerView = (RecyclerView) findView(ViewIds.nomal_baoyue_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		subAdapter = new PaySubAdapter(plans, getActivity());
		subAdapter.setItemClickListener(new PaySubAdapter.OnPaySubItemListener() {
			@Override
			public void onItemClick(View v, int position) {
				Bean_GiveMoney plan = plans.get(position);
				giftTicketNum = plan.getGiftticketnum();
				// Read back from UserSettings in onSuccess and handed to VipPopup.
				UserSettings.getInstance().setWeixinFrom(plan.getMonth());
				// The discount price wins unless it is 0. Prices are in hundredths of a yuan and
				// integer division gives whole yuan, so a discount of 1500 orders 15 and a
				// discount of 0 with an original of 3000 orders 30.
				payPresenter.requestPayOrder((plan.getDiscount() != 0 ? plan.getDiscount() : plan.getOriginal()) / 100);
			}
		});
		recyclerView.setAdapter(subAdapter);
		setClickListener(ViewIds.wl_baoyue_rel);
		// The plan list stays empty, and nothing can be tapped, until this request's onResult
		// fills it.
		HttpDispatcher.executeRequest(new BaoyueRequest(this));
	}

	@Override
	public void onResult(Wf_BaseBean bean) {
		if (!bean.isSucess()) {
			ToastUtil.showImageToast(false, "加载失败");
			return;
		}
		// The success bean is cast to ListBean.User_Baoyue. The status is also stored in
		// UserSettings before the views are filled.
		BaoyueStatus status = ((ListBean.User_Baoyue) bean).getResult();
		UserSettings.getInstance().setBaoyueStatus(status);
		statusText.setText(status.getVipinfo().isIsvip()
				? "包月有效期：" + TimeFormatUtil.formatDate(status.getVipinfo().getEnddatetime()) : "未开通包月");
		String remark = "";
		// Every remark line ends with a newline, including the last one. An empty remark list
		// leaves the text empty.
		for (String line : status.getRemark()) {
			remark += line + "\n";
		}
		remarkText.setText(remark);
		// Cleared first so that a repeated result replaces the plans rather than appending to
		// them.
		plans.clear();
		for (Bean_GiveMoney giveMoney : status.getAlipay()) {
			if (giveMoney.getEnable() != 0) {
				plans.add(giveMoney);
			}
		}
		subAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ViewIds.wl_baoyue_rel) {
			openPage(33);
		}
	}

	@Override
	public void onSuccess() {
		vipPopup = new VipPopup(getActivity(), UserSettings.getInstance().getWeixinFrom(), giftTicketNum, "知道啦",
				new VipPopup.OnVipBuyListener() {
					@Override
					public void onBuy(View view) {
						vipPopup.dismiss();
						// Confirming the popup also closes the hosting activity, so the page does
						// not stay open after a purchase.
						getActivity().finish();
					}
				});
		vipPopup.setPosition(Gravity.CENTER_VERTICAL);
		vipPopup.show();
	}

	@Override
	public void onFailure(String error) {
		ToastUtil.showImageToast(false, error);
	}
}
