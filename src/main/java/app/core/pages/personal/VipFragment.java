/*
 * Sells VIP months over either channel. initViews shows the user's name, sets up the grid over the
 * shared items list and requests the subscription status. onResult stores the status and calls
 * showPlans, which rebuilds plans and items side by side for the current channel. The pay button
 * orders the selected item and stores its month in UserSettings. PayPresenter then calls
 * onSuccess, which reads that month, plus the gift tickets of the plan at the same index, to build
 * VipPopup. Clicks do nothing until the status has loaded.
 */
package app.core.pages.personal;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.prinetra.commont.bean.BaoyueStatus;
import com.prinetra.commont.bean.Bean_GiveMoney;
import com.prinetra.commont.bean.GetVipPayItemList_Bean;
import com.prinetra.commont.bean.ListBean;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.context.AppContext;
import app.core.PayPresenter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.popup.VipPopup;
import app.reader.R;
import app.reader.res.ViewIds;
import app.request.BaoyueRequest;
import app.settings.UserSettings;
import app.ui.adapter.VipPayItemAdapter;
import app.util.TimeFormatUtil;
import app.util.ToastUtil;

/**
 * Page 54, buying VIP months: the user's VIP state and the subscription plans of the chosen channel
 * from the subscription status (BaoyueRequest), the first one selected; the button orders the
 * selected plan through PayPresenter, a paid result shows VipPopup. KEY_VIP carries the price a web
 * page asked for (unused here).
 */
public class VipFragment extends BaseFragment implements NetCallback, PayPresenter.PayCallback {

	public String expense;
	public PayPresenter payPresenter;
	public BaoyueStatus baoyueStatus;
	/**
	 * plans and items are filled in the same order, so one index names the same plan in both;
	 * onSuccess relies on this.
	 */
	public List<Bean_GiveMoney> plans = new ArrayList<Bean_GiveMoney>();
	public List<GetVipPayItemList_Bean> items = new ArrayList<GetVipPayItemList_Bean>();
	public VipPayItemAdapter itemAdapter;
	/** 1 is Alipay, 4 is WeChat, as in RechargeFragment. */
	public int payType = 1;
	public TextView timeText;
	public VipPopup vipPopup;

	@Override
	public int getLayoutId() {
		return R.layout.tr_fm_vip;
	}

	@Override
	public void readArguments(Intent intent) {
		super.readArguments(intent);
		expense = intent.getStringExtra("KEY_VIP");
	}

	@Override
	public void initViews() {
		super.initViews();
		setTitle("开通会员");
		payPresenter = new PayPresenter(this, getActivity());
		((TextView) findView(ViewIds.personal_vip_name)).setText(UserSettings.getInstance().getUser().getUsername());
		timeText = (TextView) findView(ViewIds.personal_vip_time);
		GridView gridView = (GridView) findView(ViewIds.personal_vip_girdView);
		itemAdapter = new VipPayItemAdapter(getActivity(), R.layout.item_vip_commodity, items);
		gridView.setAdapter(itemAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap only changes the selection; nothing is ordered until the pay button is
				// pressed.
				itemAdapter.setSelectedPosition(position);
			}
		});
		setClickListener(ViewIds.personal_vip_alipay);
		setClickListener(ViewIds.personal_vip_weixin);
		setClickListener(ViewIds.personal_vip_button);
		HttpDispatcher.executeRequest(new BaoyueRequest(this));
	}

	@Override
	public void onResult(Wf_BaseBean bean) {
		if (!bean.isSucess()) {
			ToastUtil.showImageToast(false, "加载失败");
			return;
		}
		baoyueStatus = ((ListBean.User_Baoyue) bean).getResult();
		UserSettings.getInstance().setBaoyueStatus(baoyueStatus);
		// The end date is shown only for a current VIP.
		timeText.setText(baoyueStatus.getVipinfo().isIsvip()
				? "会员有效期：" + TimeFormatUtil.formatDate(baoyueStatus.getVipinfo().getEnddatetime()) : "未开通会员");
		showPlans();
	}

	/** The enabled plans of the chosen channel, as the adapter's items (prices in hundredths of a yuan). */
	public void showPlans() {
		plans.clear();
		items.clear();
		for (Bean_GiveMoney giveMoney : payType == 1 ? baoyueStatus.getAlipay() : baoyueStatus.getWechat()) {
			if (giveMoney.getEnable() != 0) {
				plans.add(giveMoney);
				GetVipPayItemList_Bean item = new GetVipPayItemList_Bean();
				item.setMonth(giveMoney.getMonth());
				item.setOrdinnary(giveMoney.getOriginal());
				// The price shown and charged is the discount unless that is 0. An original of
				// 3000 with a discount of 2500 gives 2500; with a discount of 0 it gives 3000.
				item.setMonthpoint(giveMoney.getDiscount() != 0 ? giveMoney.getDiscount() : giveMoney.getOriginal());
				item.setDescribe(giveMoney.getDesc());
				items.add(item);
			}
		}
		// The selection goes back to the first item whenever the channel changes or the status
		// reloads.
		itemAdapter.selectedPosition = 0;
		itemAdapter.notifyDataSetChanged();
		findView(ViewIds.personal_vip_alipay_image).setVisibility(payType == 1 ? View.VISIBLE : View.INVISIBLE);
		findView(ViewIds.personal_vip_weixin_image).setVisibility(payType == 4 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Null until onResult succeeds, so taps made before that, or after a failed load, are
		// ignored.
		if (baoyueStatus == null) {
			return;
		}
		if (v.getId() == ViewIds.personal_vip_alipay) {
			payType = 1;
			showPlans();
		} else if (v.getId() == ViewIds.personal_vip_weixin) {
			payType = 4;
			showPlans();
		} else if (v.getId() == ViewIds.personal_vip_button) {
			if (items.isEmpty()) {
				ToastUtil.showImageToast(false, "请选择开通时长");
				return;
			}
			GetVipPayItemList_Bean item = items.get(itemAdapter.selectedPosition);
			// The month is stored before ordering because onSuccess reads it back for the popup.
			UserSettings.getInstance().setWeixinFrom(item.getMonth());
			if (payType == 1) {
				// PayPresenter takes whole yuan, so integer division by 100 turns 2500 into 25.
				payPresenter.requestPayOrder(item.getMonthpoint() / 100);
			} else if (AppContext.isAppInstalled(getActivity(), "com.tencent.mm")) {
				payPresenter.requestWxOrder(item.getMonthpoint() / 100);
			} else {
				ToastUtil.showImageToast(false, "微信未安装");
			}
		}
	}

	@Override
	public void onSuccess() {
		vipPopup = new VipPopup(getActivity(), UserSettings.getInstance().getWeixinFrom(),
				plans.get(itemAdapter.selectedPosition).getGiftticketnum(), "知道啦", new VipPopup.OnVipBuyListener() {
					@Override
					public void onBuy(View view) {
						vipPopup.dismiss();
						// Confirming the popup closes the hosting activity as well.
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
