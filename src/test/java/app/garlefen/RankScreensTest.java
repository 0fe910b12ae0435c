/*
 * Checks the rank page (sub-type 31) and the rank fragment in WL_MainActivity's discover tab
 * against the server data. Switching the period or the board replaces page.bookAdapter with a new
 * adapter. The tests therefore wait on the adapter reference, or on its first book, rather than on
 * view text.
 */
package app.garlefen;

import static org.junit.Assert.assertEquals;

import com.prinetra.main.WL_MainActivity;
import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.testing.Screens;
import app.testing.TestServer;
import app.ui.adapter.BookRankAdapter;

/** Ranks (page 31, and the discover tab's RankFragment2): the boards by name, a board's books this month or of all time. */
@RunWith(RobolectricTestRunner.class)
public class RankScreensTest {

    @Before
    public void setUp() throws Exception {
        AccountPages.reset();
    }

    @Test
    public void showsTheBoardsAndABoardsBooksOfTheMonthOrOfAllTime() throws Exception {
        WL_NomalActivity activity = Screens.open(Screens.page(31));
        RankFragment page = (RankFragment) activity.fragment;
        Screens.awaitText(activity, "Monthly tickets");
        // bookAdapter stays null until the first board's books come in.
        TestServer.await(() -> page.bookAdapter != null);
        assertEquals("Stars over the Salt Marsh", page.bookAdapter.books.get(0).getBookname());
        page.allRadio.performClick();
        // The all-time choice reloads the board, so the first book changes from the monthly one.
        TestServer.await(() -> page.bookAdapter.books.get(0).getBookname().equals("The Clockwork Orchard"));
        // Kept so the next wait can tell a replaced adapter by identity.
        BookRankAdapter allTime = page.bookAdapter;
        // The board list must already be laid out for the holder at position 2, the third board,
        // to exist.
        page.rankRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestServer.await(() -> page.bookAdapter != allTime);
        // selectedPosition follows the clicked board.
        assertEquals(2, page.rankAdapter.selectedPosition);
    }

    @Test
    public void theDiscoverTabShowsTheBoards() throws Exception {
        WL_MainActivity main = Robolectric.buildActivity(WL_MainActivity.class).setup().get();
        // Checking the radio button makes the activity show the discover tab's fragment.
        main.discoverTab.setChecked(true);
        Screens.awaitText(main, "Most shelved");
        Screens.awaitText(main, "The Clockwork Orchard");
        assertEquals("Stars over the Salt Marsh", main.categoryFragment.books.get(0).getBookname());
    }
}
