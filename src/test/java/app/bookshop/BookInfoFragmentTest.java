/*
 * Drives the end-of-book page in Robolectric against the test server. setUp fetches book 103
 * through the app's own request path, signs in, opens page 15 with that result as the
 * key_nomalbook extra and waits for the page to fill in, so every test starts on a loaded page
 * with a signed-in user. The tests then press the like, tip and monthly-ticket buttons and check
 * the toasts and follow-up dialogs that the server's answers lead to.
 */
package app.bookshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.context.AppContext;
import app.http2.HttpDispatcher;
import app.reader.net.request.BookRequest;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.ui.adapter.ViewPagerAdapter;
import app.garlefen.AccountPages;
import app.testing.Screens;
import app.testing.TestServer;

/** The end-of-book page (page 15): recommendations, a like (once a day: -502), a tip short of coins. */
@RunWith(RobolectricTestRunner.class)
public class BookInfoFragmentTest {
    /**
     * Set again by setUp before each test, so no test sees another test's page.
     */
    WL_NomalActivity activity;
    /**
     * The activity's fragment, cast so tests can reach its text views and its book.
     */
    BookInfoFragment page;

    @Before
    public void setUp() throws Exception {
        AccountPages.reset();
        // A one-element array lets the callback lambda, which cannot assign a local, hand back its
        // result; the await below polls the slot until the request has completed.
        ListBean.BookResult[] answer = new ListBean.BookResult[1];
        HttpDispatcher.executeRequest(new BookRequest(bean -> answer[0] = (ListBean.BookResult) bean, "103"));
        TestServer.await(() -> answer[0] != null);
        // Sign-in happens before the page opens, so the page is built with the user already set.
        Screens.login("reader01", "reader123");
        activity = Screens.open(Screens.page(15).putExtra("key_nomalbook", answer[0].getResult()));
        page = (BookInfoFragment) activity.fragment;
        // Waiting for this text keeps the tests from clicking before the page has filled in.
        Screens.awaitText(activity, "Most read");
    }

    @Test
    public void likesOnceADay() throws Exception {
        assertTrue(Screens.text(activity).contains("未完待续"));
        activity.findViewById(ViewIds.wl_bookinfo_support).performClick();
        TestServer.await(() -> Screens.toast().equals("点赞+1"));
        assertEquals("已赞", page.supportTextView.getText().toString());

        // another like the same day (the page's own flag forgotten): the server answers -502
        UserSettings.getInstance().setSupportFlag("103", 0);
        page.book.setSupport(false);
        activity.findViewById(ViewIds.wl_bookinfo_support).performClick();
        TestServer.await(() -> Screens.toast().equals("今天已赞过"));
    }

    @Test
    public void aTipShortOfCoinsOffersARecharge() throws Exception {
        activity.findViewById(ViewIds.wl_bookinfo_redpack).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(ViewIds.popup_red_button).performClick();
        // The send click is answered asynchronously; a new latest dialog replacing tip shows that
        // the answer has arrived, and that dialog must carry the no button of the recharge offer.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != tip);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(ViewIds.popup_red_no_button) != null);
    }

    @Test
    public void aTipWhoseAmountWasClearedIsNotSent() throws Exception {
        activity.findViewById(ViewIds.wl_bookinfo_redpack).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        ViewPager pager = (ViewPager) tip.findViewById(ViewIds.popup_red_pager);
        EditText amount = (EditText) ((ViewPagerAdapter) pager.getAdapter()).views.get(1).findViewById(ViewIds.red_edit);
        // Setting 50 and then an empty string leaves the field blank after it has held an amount,
        // so the refusal must come from the current text.
        amount.setText("50");
        amount.setText("");
        tip.findViewById(ViewIds.popup_red_button).performClick();
        assertEquals(activity.getString(StringRes.dashang_num), Screens.toast());
        // tip still being the latest dialog shows that no follow-up dialog opened after the
        // refusal.
        assertSame(tip, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aVoteSpendsAMonthlyTicket() throws Exception {
        // A second user signs in after the page opened; the vote dialog is then awaited until it
        // shows that user's remaining tickets as 剩余3张.
        Screens.login("richreader", "rich123");
        activity.findViewById(ViewIds.wl_bookinfo_ticket).performClick();
        Dialog vote = ShadowDialog.getLatestDialog();
        TestServer.await(() -> ((TextView) vote.findViewById(ViewIds.popup_guard_text)).getText().toString().equals("剩余3张"));
        vote.findViewById(ViewIds.popup_guard_button).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != vote);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(ViewIds.popup_red_yes_title) != null);
    }
}
