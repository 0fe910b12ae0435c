/*
 * Loads the user's ticket count and, when a book is given, that book's monthly-ticket standing,
 * each through its own NetCallback. A vote returns the new ticket count, which is shown and
 * stored; the standing is then reloaded so both numbers follow the server. showTickets is the one
 * place that writes the count to both UserSettings and the screen.
 */
package app.core.pages;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prinetra.commont.bean.BeanUserTicket;
import com.prinetra.commont.bean.Bean_GetYuepPaoTop50;
import com.prinetra.commont.bean.ListBean;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.base.BaseFragment;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.reader.R;
import app.reader.net.book.RankingRequest;
import app.reader.net.user.VoteRequest;
import app.reader.res.ViewIds;
import app.request.BallotRequest;
import app.settings.UserSettings;
import app.util.ToastUtil;

/**
 * Page 63, monthly-ticket voting: the tickets the user holds (BallotRequest) and, for the book
 * handed under key_novelid, its standing (RankingRequest; -409 = not ranked) and a button that
 * casts one ticket on it (VoteRequest; -501 = not enough tickets).
 */
public class VoteFragment extends BaseFragment {

	public String novelId;
	public TextView ticketText;
	public TextView rankText;

	@Override
	public int getLayoutId() {
		return R.layout.tr_fm_vote;
	}

	@Override
	public void readArguments(Intent intent) {
		super.readArguments(intent);
		novelId = intent.getStringExtra("key_novelid");
	}

	@Override
	public void initViews() {
		super.initViews();
		setTitle("月票");
		ticketText = (TextView) findView(ViewIds.tr_book_ticket);
		rankText = (TextView) findView(ViewIds.ticket);
		// Without a login, the page only opens the login page and sets up nothing else, because
		// every request needs the user's openid.
		if (!UserSettings.getInstance().isLogged()) {
			openPage(3);
			return;
		}
		loadTickets();
		// With no book there is nothing to vote on or rank, so the vote button is hidden and never
		// wired.
		if (novelId == null) {
			findView(ViewIds.zz_nav_ticket).setVisibility(View.GONE);
			return;
		}
		setClickListener(ViewIds.zz_nav_ticket);
		loadRanking();
	}

	public void loadTickets() {
		HttpDispatcher.executeRequest(new BallotRequest(UserSettings.getInstance().getUser().getOpenid(), new NetCallback() {
			@Override
			public void onResult(Wf_BaseBean bean) {
				if (bean.isSucess()) {
					// A failed ticket load is ignored and leaves the text unchanged.
					showTickets(((BeanUserTicket) bean).getResult().getUserticket());
				}
			}
		}));
	}

	public void showTickets(int tickets) {
		UserSettings.getInstance().setMonthlyTicket(String.valueOf(tickets));
		ticketText.setText("我的月票：" + tickets);
	}

	public void loadRanking() {
		HttpDispatcher.executeRequest(new RankingRequest(new NetCallback() {
			@Override
			public void onResult(Wf_BaseBean bean) {
				if (bean.isSucess()) {
					Bean_GetYuepPaoTop50 ranking = ((ListBean.GetYuepPaoTop50_) bean).getResult();
					rankText.setText("月票榜第" + ranking.getTicketindex() + "名，本月" + ranking.getTicketcount() + "票");
				} else if (bean.getWf_code() == -409) {
					rankText.setText("本书暂未上榜");
				} else {
					ToastUtil.showImageToast(false, "连接超时");
				}
			}
		}, novelId));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ViewIds.zz_nav_ticket) {
			HttpDispatcher.executeRequest(new VoteRequest(novelId, UserSettings.getInstance().getUser().getOpenid(), "1", new NetCallback() {
				@Override
				public void onResult(Wf_BaseBean bean) {
					if (bean.isSucess()) {
						ToastUtil.showImageToast(true, "投票成功");
						showTickets(((BeanUserTicket) bean).getResult().getUserticket());
						// The standing is fetched again because the vote changes the book's count.
						loadRanking();
					} else {
						// Failures, such as having too few tickets, show the server's own message.
						ToastUtil.showImageToast(false, bean.getMessage());
					}
				}
			}));
		}
	}
}
