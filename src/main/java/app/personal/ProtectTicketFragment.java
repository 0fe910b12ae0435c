/*
 * Shows the user's guard-ticket count taken from UserSettings and handles three buttons. The rules
 * button opens a web page, and the other two open pages 57 and 56 through openPage.
 */
package app.personal;

import android.view.View;
import android.widget.TextView;

import app.base.BaseFragment;
import app.navigation.ActivityLauncher;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.settings.UserSettings;

public class ProtectTicketFragment extends BaseFragment {

	public TextView ticketNumberText;

	@Override
	public int getLayoutId() {
		return ResourceIds2.tr_fm_protect;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		final int viewId = v.getId();
		// Ids not matched here are handled only by super.onClick.
		if (viewId == ViewIds.personal_protect_ticket_get_how) {
			ActivityLauncher.openNomalUrl(getActivity(),
					"http://m.reader.example/about/guardhelp.htm", "守护票规则");
		} else if (viewId == ViewIds.personal_protect_ticket_set) {
			openPage(57);
		} else if (viewId == ViewIds.personal_protect_ticket_get) {
			openPage(56);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void initViews() {
		super.initViews();
		setTitle("守护票");
		setClickListener(ViewIds.personal_protect_ticket_get_how);

		setClickListener(ViewIds.personal_protect_ticket_set);
		setClickListener(ViewIds.personal_protect_ticket_get);
		ticketNumberText = (TextView) findView(ViewIds.personal_protect_ticket_number);
		
		// The count is read once, here in initViews, so onResume, which only calls super, does not
		// refresh it.
		ticketNumberText.setText(UserSettings.getInstance().getMonthlyTicket());
	}

}
