/*
 * Robolectric tests for the author centre, each run after a fresh AuthorPages start and login as
 * author01. They build AuthorCenterActivity or open numbered pages through AuthorPages. Before
 * asserting, they wait for on-screen text, saved rows or the main looper.
 */
package app.author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import com.prinetra.author.AuthorCenterActivity;
import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.author.chapter.MessageFragment;
import app.author.data.AuthorBook;
import app.author.db.AuthorBookDao;
import app.reader.R;

/** The author centre: works from the server (kept in AuthorBookDao), author Me, exit, a new book, messages [44], signing [47]. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AuthorCenterTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts with AuthorPages started and the author01
        // account logged in.
        AuthorPages.start();
        AuthorPages.login("author01", "author123");
    }

    @Test
    public void worksComeFromTheServerAndAreKept() throws Exception {
        Activity centre = Robolectric.buildActivity(AuthorCenterActivity.class).setup().get();
        AuthorPages.awaitText(centre, "Stars over the Salt Marsh");
        AuthorPages.awaitText(centre, "The Ferryman's Ledger");
        // The adapter count is checked only after both titles show and ids 107 and 108 are saved,
        // so the count reflects the stored server answer.
        AuthorPages.await(() -> AuthorBookDao.isBookSaved(107) && AuthorBookDao.isBookSaved(108));
        assertEquals(2, ((AuthorCenterActivity) centre).cateFragment.adapter.getCount());
        assertEquals("Stars over the Salt Marsh", AuthorBookDao.findBookById(107).bookName);
    }

    @Test
    public void meTabShowsTheAuthorAndBackAsksFirst() throws Exception {
        Activity centre = Robolectric.buildActivity(AuthorCenterActivity.class).setup().get();
        centre.findViewById(R.id.aa_main_me).performClick();
        AuthorPages.idle();
        assertEquals(1, ((ViewPager) centre.findViewById(R.id.aa_main_vp)).getCurrentItem());
        AuthorPages.awaitText(centre, "author01");

        // onKeyDown returning true with a dialog showing and the activity not finishing means back
        // waits for confirmation. Only the dialog's commit button finishes the activity.
        assertTrue(centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(centre.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.xm_dialog_commit).performClick();
        assertTrue(centre.isFinishing());
    }

    @Test
    public void newBooksAreStoredEachUnderItsOwnId() throws Exception {
        // The page opened here holds the new-book field and its submit button.
        Activity page = AuthorPages.open(AuthorPages.page(40));
        for (String name : new String[]{"Lanterns on the Quay", "Salt Roads"}) {
            ((EditText) page.findViewById(R.id.ac_create_newbook)).setText(name);
            page.findViewById(R.id.ac_create_comment).performClick();
            // Idling the looper for a second lets each save finish before the next name is typed.
            shadowOf(page.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The assertions expect this list to hold exactly the two new books. The names are
        // compared as a set, so the order is not assumed.
        List<AuthorBook> books = AuthorBookDao.getDatabase().l(h.j.a.b.c.e_2.b(AuthorBook.class));
        assertEquals(2, books.size());
        AuthorBook first = AuthorBookDao.findBookById(books.get(0).getBookId());
        // The book found by its own id must carry the category string checked here.
        assertEquals("总裁豪门", first.category);
        assertEquals(new HashSet<>(Arrays.asList("Lanterns on the Quay", "Salt Roads")),
                new HashSet<>(Arrays.asList(first.bookName, books.get(1).bookName)));
    }

    /** Me's messages entry answers with a toast and opens no page; the messages page [44] opens on its own. */
    @Test
    public void messagesAnswerWithAToast() throws Exception {
        Activity centre = Robolectric.buildActivity(AuthorCenterActivity.class).setup().get();
        centre.findViewById(R.id.aa_main_me).performClick();
        AuthorPages.idle();
        centre.findViewById(R.id.ac_me_message).performClick();
        // Idling before the checks lets any toast or activity start posted by the click happen
        // first.
        AuthorPages.idle();
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(centre).getNextStartedActivity());
        Activity messages = AuthorPages.open(AuthorPages.page(44));
        assertTrue(((WL_NomalActivity) messages).fragment instanceof MessageFragment);
    }

    @Test
    public void signingPageOpensUnderItsTitle() throws Exception {
        // awaitText passes only once the title has rendered on the opened page.
        AuthorPages.awaitText(AuthorPages.open(AuthorPages.page(47)), "作家签约");
    }
}
