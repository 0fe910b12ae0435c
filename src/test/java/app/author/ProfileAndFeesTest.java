/*
 * Exercises the author's server-backed pages: the profile and its edit form, the fee summary and a
 * month's details, and a book's statistics with its sales and update-details pages. Each test
 * signs in as the role it needs, drives the page by clicks, and waits for server data to appear as
 * visible text. The fees test first buys a chapter as another user so that there is a fee and a
 * sale to show.
 */
package app.author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import app.http2.HttpDispatcher;
import app.reader.R;
import app.reader.net.request.ChapterAuthRequest;
import app.settings.UserSettings;

/** The author's profile [42], its editing [43], fees [46], a month's fees [50], a book's statistics [45]: sales [48], update details [49]. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ProfileAndFeesTest {

    @Before
    public void setUp() throws Exception {
        AuthorPages.start();
    }

    @Test
    public void profileIsShownAndEdited() throws Exception {
        AuthorPages.login("author01", "author123");
        Activity profile = AuthorPages.open(AuthorPages.page(42));
        // Waiting for the address also proves the profile request has returned before the count
        // below.
        AuthorPages.awaitText(profile, "12 Marsh Lane");
        // The address must appear exactly once among visible texts, counting every TextView shown.
        assertEquals(1, java.util.Collections.frequency(AuthorPages.texts(profile), "12 Marsh Lane"));
        profile.findViewById(R.id.zz_nav_right_iv).performClick();
        // The edit page is the one started by the title bar's right icon.
        Activity edit = AuthorPages.openNext(profile);
        ((EditText) edit.findViewById(R.id.ac_author_address)).setText("3 Harbour Row");
        edit.findViewById(R.id.ac_author_commit).performClick();
        // The commit only finishes the page after the server has answered, so the test waits for
        // that.
        AuthorPages.await(edit::isFinishing);
        // A newly opened profile loads the address from the server again, which shows the edit was
        // stored there.
        AuthorPages.awaitText(AuthorPages.open(AuthorPages.page(42)), "3 Harbour Row");
    }

    @Test
    public void feesAndSalesFollowAReadersPurchase() throws Exception {
        AuthorPages.login("richreader", "rich123");
        AtomicReference<Wf_BaseBean> bought = new AtomicReference<>();
        // Buys chapter 10705 of book 107 with the reader's openid and token from UserSettings, so
        // login must have run first.
        HttpDispatcher.executeRequest(new ChapterAuthRequest("107", "10705", UserSettings.getInstance().getUser().getOpenid(),
                UserSettings.getInstance().getUser().getToken(), "1", "", bought::set));
        AuthorPages.await(() -> bought.get() != null);
        // On failure the server's message becomes the assertion's message.
        assertTrue(bought.get().getWf_message(), bought.get().isSucess());

        // Signing in again replaces the reader in UserSettings with the author whose fees are
        // checked.
        AuthorPages.login("author01", "author123");
        Activity fees = AuthorPages.open(AuthorPages.page(46));
        AuthorPages.awaitText(fees, "税前稿费： 0.05");
        fees.findViewById(R.id.ac_fee_details).performClick();
        AuthorPages.awaitText(AuthorPages.openNext(fees), "Stars over the Salt Marsh");

        Activity sales = AuthorPages.open(AuthorPages.page(48).putExtra("key_author_edit_bid", "107")
                .putExtra("key_author_edit_bookname", "Stars over the Salt Marsh"));
        // The sales page shows dates without zero padding of month and day, so the format must
        // match to find the purchase just made.
        String today = new java.text.SimpleDateFormat("yyyy/M/d").format(new java.util.Date());
        AuthorPages.awaitText(sales, today);
    }

    @Test
    public void statisticsLeadToSalesAndUpdateDetails() throws Exception {
        AuthorPages.login("author01", "author123");
        // The fresh 1200-letter draft is what the update-details page lists, together with its
        // count and today's date.
        DraftsTest.writeDraft("Chapter 6: Low Tide", AuthorPages.words(1200));
        Activity statistics = AuthorPages.open(AuthorPages.page(45).putExtra("key_author_edit_bid", "107")
                .putExtra("key_author_edit_bookname", "Stars over the Salt Marsh"));
        statistics.findViewById(R.id.ac_statistic_order).performClick();
        // The first click starts the sales page; the statistics activity stays usable for the
        // second click.
        AuthorPages.awaitText(AuthorPages.openNext(statistics), "Stars over the Salt Marsh");

        statistics.findViewById(R.id.ac_statistic_update).performClick();
        Activity updates = AuthorPages.openNext(statistics);
        AuthorPages.awaitText(updates, "《Stars over the Salt Marsh》更新详情");
        AuthorPages.awaitText(updates, "Chapter 6: Low Tide");
        AuthorPages.awaitText(updates, "1200字");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // Only the start of a text is compared, since the row's date text may carry more after the
        // day.
        assertTrue(AuthorPages.texts(updates).stream().anyMatch(text -> text.startsWith(today)));
    }
}
