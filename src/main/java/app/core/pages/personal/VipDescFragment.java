/*
 * Shows the VIP text passed in by the caller and offers a buy button. The button checks the login
 * state when tapped, not when the page opens, so a user who logs in from here and comes back can
 * go straight on to buy.
 */
package app.core.pages.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.base.BaseFragment;
import app.navigation.ActivityLauncher;
import app.reader.R;
import app.reader.res.ViewIds;
import app.settings.UserSettings;

/**
 * Page 60: what VIP membership gives (the text handed under KEY_VIP_DESC) and a button to the VIP
 * page (54), or to login when nobody is logged in.
 */
public class VipDescFragment extends BaseFragment {

	public String vipDesc = "";

	@Override
	public int getLayoutId() {
		return R.layout.tr_fm_vip_desc;
	}

	@Override
	public void readArguments(Intent intent) {
		super.readArguments(intent);
		// Only a non-null extra replaces the empty default, so the text view is never given null.
		if (intent.getStringExtra("KEY_VIP_DESC") != null) {
			vipDesc = intent.getStringExtra("KEY_VIP_DESC");
		}
	}

	@Override
	public void initViews() {
		super.initViews();
		setTitle("会员特权");
		((TextView) findView(ViewIds.personal_vip_desc_text)).setText(vipDesc);
		setClickListener(ViewIds.personal_vip_desc_buy);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ViewIds.personal_vip_desc_buy) {
			if (UserSettings.getInstance().isLogged()) {
				ActivityLauncher.openVip(getActivity(), "");
			} else {
				openPage(3);
			}
		}
	}
}
