/*
 * Drives the Me page's author button through several sign-in states and checks what follows. With
 * nobody signed in, an intent of subtype 3 is started. With a reader account, a
 * RejectionReasonDialog shows and nothing starts. With an author account, AuthorCenterActivity
 * starts and UserSettings holds the author flag. A last case removes the page's fragment before
 * the answer arrives: the flag is still stored, but nothing is started.
 */
package app.author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.prinetra.author.AuthorCenterActivity;
import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.reader.R;
import app.settings.UserSettings;
import app.ui.dialog.RejectionReasonDialog;
import app.util.TransitionUtil;

/** Me's author button: the server's author flag decides who enters the author centre. */
@RunWith(RobolectricTestRunner.class)
public class AuthorGateTest {

    @Before
    public void setUp() throws Exception {
        AuthorPages.start();
    }

    /** Me (page 18) with its author button pressed. */
    public Activity pressAuthorButton() throws Exception {
        Activity me = AuthorPages.open(AuthorPages.page(18));
        me.findViewById(R.id.aa_author_into).performClick();
        return me;
    }

    @Test
    public void loggedOutGoesToLogin() throws Exception {
        Activity me = pressAuthorButton();
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(3, TransitionUtil.getSubType(next));
    }

    @Test
    public void readerIsRefused() throws Exception {
        AuthorPages.login("reader01", "reader123");
        Activity me = pressAuthorButton();
        // The dialog appears only after the server answers, so the test first waits for it to
        // become the latest dialog, then for it to be showing.
        AuthorPages.await(() -> ShadowDialog.getLatestDialog() instanceof RejectionReasonDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AuthorPages.await(dialog::isShowing);
        assertNull(shadowOf(me).getNextStartedActivity());
        assertFalse(UserSettings.getInstance().isAuthor());
    }

    @Test
    public void authorEnters() throws Exception {
        AuthorPages.login("author01", "author123");
        Activity me = pressAuthorButton();
        // peek leaves the intent in place, so the get below still finds it, while
        // getNextStartedActivity removes what it returns.
        AuthorPages.await(() -> shadowOf(me).peekNextStartedActivity() != null);
        assertEquals(AuthorCenterActivity.class.getName(),
                shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UserSettings.getInstance().isAuthor());
    }

    @Test
    public void anAuthorWhoLeftBeforeTheAnswerStaysWhereHeIs() throws Exception {
        AuthorPages.login("author01", "author123");
        WL_NomalActivity me = (WL_NomalActivity) pressAuthorButton();
        // commitNow removes the fragment at once, before the pending author check can answer.
        me.getSupportFragmentManager().beginTransaction().remove(me.fragment).commitNow();
        // Waiting for the flag shows the answer was handled, so the null below means nothing was
        // started rather than a start still to come.
        AuthorPages.await(() -> UserSettings.getInstance().isAuthor());
        assertNull(shadowOf(me).getNextStartedActivity());
    }
}
