/*
 * Shows a membership offer with the period, a monthly-ticket bonus line and a buy button labelled
 * by the caller. A buy tap is handed to the caller's OnVipBuyListener, while the close icon
 * dismisses the popup.
 */
package app.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.reader.widget.dialog.PopupDialog;

/**
 * 购买会员
 * 
 */

public class VipPopup extends PopupDialog implements View.OnClickListener{
	/**
	 * 购买
	 */
	public interface OnVipBuyListener {
		/**
		 * Receives the tapped buy button. The popup stays open, so the listener decides whether to
		 * dismiss it.
		 */
		void onBuy(View buyBtn);
	}

	/**
	 * ticketCount stays 0 when the four-argument constructor is used.
	 */
	public int month, ticketCount;
	public View contentView;
	public OnVipBuyListener listener;
	public String buttonText;

	/**
	 * 订阅送 月票
	 */
	public VipPopup(Activity activity, int month,int ticketCount, String buttonText, OnVipBuyListener listener) {
		super(activity);
		// Fields are set before initViews because initViews reads them into the views.
		this.month = month;
		this.buttonText = buttonText;
		this.listener = listener;
		this.ticketCount = ticketCount;
		this.initViews();
	}
	/**
	 * 购买vip
	 */
	public VipPopup(Activity activity, int month, String buttonText, OnVipBuyListener listener) {
		super(activity);
		this.month = month;
		this.buttonText = buttonText;
		this.listener = listener;
		this.initViews();
	}

	@Override
	public View getAnimView() {
		return contentView.findViewById(ViewIds.popup_vip_anim);
	}

	@Override
	public View createView() {
		contentView = LayoutInflater.from(context).inflate(ResourceIds2.popup_vip, null);
		return contentView;
	}

	@Override
	public View getDismissView() {
		return contentView.findViewById(ViewIds.popup_vip_dismiss);
	}

	@Override
	public Animation createShowAnimation() {
		return createAnimation(500, 0, 300);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.popup_vip_button) {
			listener.onBuy(v);
		} else if (id == ViewIds.popup_vip_close) {
			dismiss();
		}
	}

	public final void initViews() {
		// Does nothing while contentView is still null, leaving texts and listeners unset.
		if (contentView == null) return;
		TextView monthText = (TextView) contentView.findViewById(ViewIds.popup_vip_month);
		TextView buttonView = (TextView) contentView.findViewById(ViewIds.popup_vip_button);
		ImageView closeView = (ImageView) contentView.findViewById(ViewIds.popup_vip_close);
		TextView  tsTicket=(TextView) contentView.findViewById(ViewIds.popup_vip_ticket);

		buttonView.setText(buttonText);
		// With the shorter constructor this reads "月票 + 0", since ticketCount is never set there.
		tsTicket.setText("月票 + "+ ticketCount);
		buttonView.setOnClickListener(this);
		closeView.setOnClickListener(this);
		// A value of 12 shows "包年"; any other value shows the number plus "个月", so 3 gives "3个月".
		monthText.setText(month == 12 ? "包年" : month + "个月");
	}

}
