/*
 * Lets the user top up points with a one-off plan. initViews shows the stored balance, sets up the
 * list over the shared plans list and requests the pay config. onResult parses the config, and
 * showPlans fills plans for the current channel. The channel buttons change payType and refill the
 * list. The pay button orders the selected plan through Alipay or WeChat according to payType, and
 * PayPresenter answers through onSuccess or onFailure. Every click is ignored until the config has
 * arrived.
 */
package app.core.pages;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_GMtab;
import com.prinetra.commont.bean.Bean_GiveMoney;
import com.prinetra.commont.bean.ListBean;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.context.AppContext;
import app.core.PayPresenter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.popup.RechargePopup;
import app.reader.R;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;
import app.request.PayConfigRequest;
import app.settings.UserSettings;
import app.ui.adapter.RechargeAdapter;
import app.util.JsonUtil;
import app.util.ToastUtil;

/**
 * Page 62, the recharge page when globel_fenbaner is set: the one-off plans of the chosen channel
 * (Alipay or WeChat) from the pay config, the first one selected; the button orders the selected
 * plan through PayPresenter, a paid result shows RechargePopup.
 */
public class RechargeTipFragment extends BaseFragment implements NetCallback, PayPresenter.PayCallback {

	/**
	 * Text of the success popup's button. It keeps this default unless the caller sends another.
	 */
	public String dialogButtonText = "知道啦";
	public PayPresenter payPresenter;
	/**
	 * Null until onResult succeeds. onClick checks it so that taps made before the config loads,
	 * or after a failed load, do nothing.
	 */
	public Bean_GMtab payConfig;
	public List<Bean_GiveMoney> plans = new ArrayList<Bean_GiveMoney>();
	public RechargeAdapter rechargeAdapter;
	/** 1 is Alipay, 4 is WeChat, as in RechargeFragment. */
	public int payType = 1;
	public TextView infoText;
	public RechargePopup rechargePopup;

	@Override
	public int getLayoutId() {
		return R.layout.tr_fm_recharge_center;
	}

	@Override
	public void readArguments(Intent intent) {
		super.readArguments(intent);
		// Only a non-null extra replaces the default button text.
		if (intent.getStringExtra("KEY_RECHARGE") != null) {
			dialogButtonText = intent.getStringExtra("KEY_RECHARGE");
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		setTitle("充值");
		payPresenter = new PayPresenter(this, getActivity());
		infoText = (TextView) findView(ViewIds.recharge_center_info);
		infoText.setText("余额：" + UserSettings.getInstance().getUserPoint() + getResources().getString(StringRes.tr_cobin_name));
		RecyclerView recyclerView = (RecyclerView) findView(ViewIds.recharge_center_recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		rechargeAdapter = new RechargeAdapter(plans);
		rechargeAdapter.setOnItemClickListener(new RechargeAdapter.RechargeClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// A tap only moves the selection; nothing is ordered until the pay button is
				// pressed.
				rechargeAdapter.setSelectedIndex(position);
			}
		});
		recyclerView.setAdapter(rechargeAdapter);
		setClickListener(ViewIds.recharge_center_alipay);
		setClickListener(ViewIds.recharge_center_wechat);
		setClickListener(ViewIds.recharge_center_button);
		HttpDispatcher.executeRequest(new PayConfigRequest(this));
	}

	@Override
	public void onResult(Wf_BaseBean bean) {
		if (!bean.isSucess()) {
			ToastUtil.showImageToast(false, "加载失败");
			return;
		}
		// The Android pay config arrives as JSON text inside the result and is parsed into
		// Bean_GMtab here.
		payConfig = JsonUtil.parseObject(((ListBean.GetPayClient) bean).getResult().getAndroid(), Bean_GMtab.class);
		showPlans();
	}

	/** The enabled one-off plans (month 0) of the chosen channel. */
	public void showPlans() {
		plans.clear();
		for (Bean_GiveMoney giveMoney : payType == 1 ? payConfig.getAlipay() : payConfig.getWechat()) {
			// Plans with a month count are left out, and so are disabled ones. For example,
			// enabled entries with months 0, 0 and 3 leave two plans.
			if (giveMoney.getEnable() != 0 && giveMoney.getMonth() == 0) {
				plans.add(giveMoney);
			}
		}
		// The selection resets to the first plan on every refill. This keeps an index chosen on
		// the other channel from pointing past the new list.
		rechargeAdapter.selectedIndex = 0;
		rechargeAdapter.notifyDataSetChanged();
		findView(ViewIds.recharge_center_alipay_check).setVisibility(payType == 1 ? View.VISIBLE : View.INVISIBLE);
		findView(ViewIds.recharge_center_wechat_check).setVisibility(payType == 4 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (payConfig == null) {
			return;
		}
		if (v.getId() == ViewIds.recharge_center_alipay) {
			payType = 1;
			showPlans();
		} else if (v.getId() == ViewIds.recharge_center_wechat) {
			payType = 4;
			showPlans();
		} else if (v.getId() == ViewIds.recharge_center_button) {
			// An empty channel list has no selected plan to read, so the order stops here.
			if (plans.isEmpty()) {
				ToastUtil.showImageToast(false, "请选择充值金额");
				return;
			}
			// Stores 0 where the subscription pages store the plan's month.
			UserSettings.getInstance().setWeixinFrom(0);
			// Plan prices are in hundredths of a yuan, PayPresenter takes yuan.
			int amount = plans.get(rechargeAdapter.selectedIndex).getOriginal() / 100;
			if (payType == 1) {
				payPresenter.requestPayOrder(amount);
			} else if (AppContext.isAppInstalled(getActivity(), "com.tencent.mm")) {
				payPresenter.requestWxOrder(amount);
			} else {
				ToastUtil.showImageToast(false, "微信未安装");
			}
		}
	}

	@Override
	public void onSuccess() {
		// The popup shows the total count of the plan that is selected when payment succeeds.
		rechargePopup = new RechargePopup(getActivity(), plans.get(rechargeAdapter.selectedIndex).getTotalcount(), dialogButtonText,
				new RechargePopup.RechargeListener() {
					@Override
					public void onConfirm(View view) {
						rechargePopup.dismiss();
						// Confirming the popup closes the hosting activity as well.
						getActivity().finish();
					}
				});
		rechargePopup.setPosition(Gravity.CENTER_VERTICAL);
		rechargePopup.show();
	}

	@Override
	public void onFailure(String error) {
		ToastUtil.showImageToast(false, error);
	}
}
