/*
 * Renders the auto-renew membership row. Its status title shows active when either the WeChat flag
 * or the iOS flag is set. Each channel has its own button, whose background shows that channel's
 * on or off state. Both buttons send clicks to the shared listener with the Bean_ManageSub as
 * their tag, so the listener can tell by view id which channel was tapped.
 */
package app.home.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_ManageSub;

import app.reader.res.DrawableRes;
import app.reader.res.LayoutRes;
import app.reader.res.ViewIds;
import app.adapter.BaseViewAdapter;

/**
 * 自动包月列表适配器
 */
public class MemberAdapter extends BaseViewAdapter<Base_Bean> {

	public MemberAdapter(View.OnClickListener listener) {
		super(listener);
	}

	@Override
	public void setActivity(Activity activity) {
		// Only delegates to the base class.
		super.setActivity(activity);
	}

	@Override
	public View createView(Base_Bean t, int position, View convertView,
		ViewGroup parent) {
		convertView = inflate2(LayoutRes.managebaoyue_layout);
		ViewHolder holder = new ViewHolder();
		// 自动包月套餐
		holder.titleText = (TextView) convertView.findViewById(ViewIds.managebaoyue_tv1);
		holder.hintText = (TextView) convertView.findViewById(ViewIds.wl_managebaoyue_hint);
		TextView successAutoText = (TextView) convertView.findViewById(ViewIds.wl_managebaoyue_sucess);
		convertView.findViewById(ViewIds.wl_managebaoyue_prom);
		holder.autoTitleText = (TextView) convertView.findViewById(ViewIds.wl_managebaoyue_title);
		holder.cancelButton = (TextView) convertView.findViewById(ViewIds.managebaoyue_cancel);
		holder.cancelIosButton = (TextView) convertView.findViewById(ViewIds.managebaoyue_cancel_ios);
		holder.cancelButton.setOnClickListener(listener);
		holder.cancelIosButton.setOnClickListener(listener);
		// 自动订单
		holder.autoOrderText = (TextView) convertView.findViewById(ViewIds.order_zidong);
		// 支付方式
		holder.payTypeText = (TextView) convertView.findViewById(ViewIds.pay_type_title);
		// Fake bold draws the two section headings bold without needing a bold font.
		holder.autoOrderText.getPaint().setFakeBoldText(true);
		holder.payTypeText.getPaint().setFakeBoldText(true);

		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void bindView(Base_Bean t, int position, View convertView) {
		ViewHolder holder = (ViewHolder) convertView.getTag();
		Bean_ManageSub subinfo = (Bean_ManageSub) t;

		// A null item returns early and leaves whatever the row showed before.
		if (subinfo == null)
			return;
		// Active if either channel is on. 0xff896149 and 0xffaaaaaa are fully opaque ARGB colours
		// for the active and inactive states.
		if (subinfo.isIswechat() || subinfo.isIsios()) {
			setTextSafely(holder.titleText, "已开通");
			holder.titleText.setTextColor(0xff896149);
		} else {
			setTextSafely(holder.titleText, "未开通");
			holder.titleText.setTextColor(0xffaaaaaa);
		}

		// Each button reflects its own channel only: the WeChat flag for cancelButton and the iOS
		// flag for cancelIosButton.
		holder.cancelButton.setBackgroundResource((subinfo.isIswechat()) ? DrawableRes.member_open_btn
				: DrawableRes.member_close_btn);
		holder.cancelIosButton.setBackgroundResource((subinfo.isIsios()) ? DrawableRes.member_open_btn
				: DrawableRes.member_close_btn);
		setTextSafely(holder.autoTitleText, subinfo.getAutotitle());
		// The description is rendered as HTML, so tags in getAutodesc() become styled text.
		holder.hintText.setText(Html.fromHtml(subinfo.getAutodesc()));
		// Both buttons carry the same bean, so the listener tells them apart by view id.
		holder.cancelButton.setTag(subinfo);
		holder.cancelIosButton.setTag(subinfo);

	}

	public class ViewHolder {
		// 自动包月套餐
		public TextView titleText;
		public TextView hintText;
		public TextView autoTitleText;
		public TextView cancelButton;
		public TextView cancelIosButton;
		// 自动订单
		public TextView autoOrderText;
		// 支付方式
		public TextView payTypeText;
	}
}
