/*
 * Opens wallet pages by page type through WalletTesting for a signed-in seed user, and checks what
 * they load from the stub server and what their buttons change there. Each test logs in, opens a
 * page, waits with TestServer.await on the page's own fields, and then asserts on fields or views.
 * Server state is also reached through direct requests. contractState asks BaoyueRequest for the
 * auto-renew state, and reward and chapter requests sent through HttpDispatcher create the records
 * that the log pages list. Counts such as three plans or zero tickets follow the seed data for
 * these users.
 */
package app.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.prinetra.commont.bean.ListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import android.app.Activity;
import android.content.Intent;

import app.api.request.RewardRequest;
import app.core.pages.BookPayFragment;
import app.personal.ConsumeLogFragment;
import app.personal.ConsumeLogFragment2;
import app.reader.net.request.ChapterAuthRequest;
import app.personal.VoteRecordFragment;
import app.settings.UserSettings;
import app.core.pages.RechargeTipFragment;
import app.core.pages.VoteFragment;
import app.core.pages.personal.VipFragment;
import app.garlefen.ManageBaoyueFragment;
import app.http2.HttpDispatcher;
import app.reader.res.ViewIds;
import app.request.BaoyueRequest;
import app.testing.TestServer;
import app.util.ToastUtil;

/** The VIP, monthly, recharge-tip, vote and auto-renew pages against the stub server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WalletPagesTest {

    /**
     * Sends BaoyueRequest, waits for its answer and casts it to the monthly bean; an answer of
     * another bean type makes the cast throw.
     */
    static int contractState() throws Exception {
        final Wf_BaseBean[] answer = new Wf_BaseBean[1];
        HttpDispatcher.executeRequest(new BaoyueRequest(bean -> answer[0] = bean));
        TestServer.await(() -> answer[0] != null);
        return ((ListBean.User_Baoyue) answer[0]).getResult().getAutoinfo().getContractstate();
    }

    /** The records page (61), its 礼物 tab once the server's first page is in. */
    static ConsumeLogFragment giftLog() throws Exception {
        // Page 61 is opened with KEY_CONSUME set to CONSUME, and the consumes_two click switches
        // it to the tab whose fragment is read below.
        Activity activity = WalletTesting.open(61, new Intent().putExtra("KEY_CONSUME", "CONSUME"));
        activity.findViewById(ViewIds.consumes_two).performClick();
        // The fragment may not exist right after the click, so the condition checks it for null
        // before reading its adapter count.
        TestServer.await(() -> WalletTesting.page(activity, ConsumeLogFragment.class) != null
                && WalletTesting.page(activity, ConsumeLogFragment.class).listAdapter.getCount() > 0);
        return WalletTesting.page(activity, ConsumeLogFragment.class);
    }

    @Test
    public void rechargeTipListsTheOneOffPlans() throws Exception {
        WalletTesting.login("richreader", "rich123");
        RechargeTipFragment page = WalletTesting.page(WalletTesting.open(62), RechargeTipFragment.class);
        TestServer.await(() -> page.payConfig != null);
        // The first one-off plan is 600, the same first price the recharge page lists.
        assertEquals(3, page.plans.size());
        assertEquals(600, page.plans.get(0).getOriginal());
    }

    @Test
    public void vipPageListsTheSubscriptionPlansAndOrdersUnpaid() throws Exception {
        WalletTesting.login("richreader", "rich123");
        int balance = WalletTesting.serverBalance();
        VipFragment page = WalletTesting.page(WalletTesting.open(54), VipFragment.class);
        // A non-null baoyueStatus marks the status answer as arrived; the plan list and status
        // text are read after it.
        TestServer.await(() -> page.baoyueStatus != null);
        assertEquals(3, page.items.size());
        assertEquals("未开通会员", ((TextView) page.rootView.findViewById(ViewIds.personal_vip_time)).getText().toString());
        // Cleared so the await sees only the button's toast. The unpaid order then opens no popup
        // and leaves the balance as read before.
        ToastUtil.customToast = null;
        page.rootView.findViewById(ViewIds.personal_vip_button).performClick();
        TestServer.await(() -> ToastUtil.customToast != null);
        assertTrue(page.vipPopup == null);
        assertEquals(balance, WalletTesting.serverBalance());
    }

    @Test
    public void monthlyPageListsThePlans() throws Exception {
        WalletTesting.login("reader01", "reader123");
        BookPayFragment page = WalletTesting.page(WalletTesting.open(32), BookPayFragment.class);
        // The plan list starts empty, so its first entries mark the answer as arrived.
        TestServer.await(() -> !page.plans.isEmpty());
        assertEquals(3, page.plans.size());
        assertEquals("未开通包月", page.statusText.getText().toString());
    }

    @Test
    public void votePageWithoutABookOnlyShowsTheTicketsHeld() throws Exception {
        WalletTesting.login("reader01", "reader123");
        VoteFragment page = WalletTesting.page(WalletTesting.open(63), VoteFragment.class);
        // An empty ticket text means the count has not arrived yet.
        TestServer.await(() -> page.ticketText.getText().length() > 0);
        assertEquals("我的月票：0", page.ticketText.getText().toString());
        assertEquals(View.GONE, page.rootView.findViewById(ViewIds.zz_nav_ticket).getVisibility());
    }

    @Test
    public void aVoteSpendsATicketAndShowsInTheRecords() throws Exception {
        WalletTesting.login("richreader", "rich123");
        VoteFragment page = WalletTesting.page(WalletTesting.open(63, new Intent().putExtra("key_novelid", "102")), VoteFragment.class);
        TestServer.await(() -> page.ticketText.getText().length() > 0 && page.rankText.getText().length() > 0);
        // Strips every non-digit from the label to get the count held. For example, a label ending
        // in 5 gives 5, and the label awaited after one vote then ends in 4.
        int held = Integer.parseInt(page.ticketText.getText().toString().replaceAll("\\D", ""));
        page.rootView.findViewById(ViewIds.zz_nav_ticket).performClick();
        TestServer.await(() -> page.ticketText.getText().toString().equals("我的月票：" + (held - 1)));
        // A separate records page, 57, is opened; a non-empty adapter there shows that the vote
        // was recorded.
        VoteRecordFragment records = WalletTesting.page(WalletTesting.open(57), VoteRecordFragment.class);
        TestServer.await(() -> records.listAdapter.getCount() > 0);
    }

    @Test
    public void voteRecordsWithoutVotesShowTheirOwnEmptyStateWithBooksToVoteFor() throws Exception {
        WalletTesting.login("reader01", "reader123");
        VoteRecordFragment records = WalletTesting.page(WalletTesting.open(57), VoteRecordFragment.class);
        // Waits until the loading view is gone and the adapter is set, then expects the general
        // empty layout hidden and the header shown instead.
        TestServer.await(() -> records.loadingView.getVisibility() == View.GONE && records.recyclerView.getAdapter() != null);
        assertEquals(View.GONE, records.emptyLayout.getVisibility());
        assertTrue(records.headerLayout.isShown());
    }

    @Test
    public void cancellingAutoRenewEndsItOnTheServer() throws Exception {
        WalletTesting.login("richreader", "rich123");
        // The seed user's contract starts in state 9, and the test expects the server to report 0
        // once the contract is cancelled.
        assertEquals(9, contractState());
        ManageBaoyueFragment page = WalletTesting.page(WalletTesting.open(33), ManageBaoyueFragment.class);
        // One row means the single contract has loaded; pullLoadEnable being off means no further
        // page is offered.
        TestServer.await(() -> page.adapter.getCount() == 1);
        assertFalse(page.listView.pullLoadEnable);
        // The row is built straight from the adapter, so reaching its cancel button needs no
        // layout of the list.
        View row = page.adapter.getView(0, null, page.listView);
        row.findViewById(ViewIds.managebaoyue_cancel).performClick();
        assertTrue(page.cancelDialog.isShowing());
        // Committing the dialog sends the cancel. The await then asks the server again each round,
        // through contractState's own nested await, until it reports 0.
        page.cancelDialog.findViewById(ViewIds.xm_dialog_commit).performClick();
        TestServer.await(() -> contractState() == 0);
    }

    @Test
    public void consumptionRecordsPageThroughTheServersRecords() throws Exception {
        WalletTesting.login("richreader", "rich123");
        // Twelve rewards of 1 on book 101 create more gift records than the first page holds,
        // which firstPage < 12 confirms.
        for (int i = 0; i < 12; i++) {
            final Wf_BaseBean[] answer = new Wf_BaseBean[1];
            HttpDispatcher.executeRequest(new RewardRequest("101", UserSettings.getInstance().getUser().getOpenid(), "1", bean -> answer[0] = bean));
            TestServer.await(() -> answer[0] != null);
            assertTrue(answer[0].isSucess());
        }
        ConsumeLogFragment log = giftLog();
        int firstPage = log.listAdapter.getCount();
        // loadMore repeats until the list turns pullLoadEnable off, and each round waits until
        // loading clears, so requests never overlap.
        while (log.listView.pullLoadEnable) {
            log.listView.loadMore();
            TestServer.await(() -> !log.listView.loading);
        }
        assertTrue(firstPage < 12);
        assertTrue(log.listAdapter.getCount() >= 12);
        assertEquals("没有更多了...", log.footerText.getText().toString());
    }

    @Test
    public void giftRecordsListTheTipsAloneWithTheirAmounts() throws Exception {
        // author01 first buys chapter 10204 of book 102, then gives a reward of 100 on book 101;
        // only the reward should appear on the gift tab.
        WalletTesting.login("author01", "author123");
        String openid = UserSettings.getInstance().getUser().getOpenid();
        final Wf_BaseBean[] answer = new Wf_BaseBean[2];
        HttpDispatcher.executeRequest(new ChapterAuthRequest("102", "10204", openid, UserSettings.getInstance().getUser().getToken(), "1", "", bean -> answer[0] = bean));
        TestServer.await(() -> answer[0] != null);
        HttpDispatcher.executeRequest(new RewardRequest("101", openid, "100", bean -> answer[1] = bean));
        TestServer.await(() -> answer[1] != null);
        assertTrue(answer[0].isSucess() && answer[1].isSucess());
        ConsumeLogFragment log = giftLog();
        // the gift tab takes the consumption tab's place
        assertNull(WalletTesting.page(log.getActivity(), ConsumeLogFragment2.class));
        // One row despite two spends: the chapter purchase is left out, and the reward shows as
        // -100.
        assertEquals(1, log.listAdapter.getCount());
        View row = log.listAdapter.getView(0, null, log.listView);
        assertEquals("-100书币", ((TextView) row.findViewById(ViewIds.item_personal_consume_gift_name)).getText().toString());
    }
}
