/*
 * Exercises the search page (page 7) through its edit field and search button. Results arrive a
 * page at a time until noMoreData turns off pull-to-load. A query with no match hides the list and
 * shows the no-result view. The history lists each word once and is cleared both on screen and in
 * storage.
 */
package app.garlefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.context.AppContext;
import app.reader.res.ViewIds;
import app.testing.Screens;
import app.testing.TestServer;

/** Search (page 7): hot words, results a page at a time, "no result" (-400), the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    WL_NomalActivity activity;
    SearchFragment search;

    @Before
    public void setUp() throws Exception {
        AccountPages.reset();
        activity = Screens.open(Screens.page(7));
        search = (SearchFragment) activity.fragment;
        // Waiting for Lantern to appear makes sure the page's first load is done before any test
        // searches.
        Screens.awaitText(activity, "Lantern");
    }

    void search(String words) throws Exception {
        search.searchEdit.setText(words);
        // Clicking the activity's search button runs the same path as a user's tap, reading the
        // word from searchEdit.
        activity.findViewById(ViewIds.nomal_search).performClick();
    }

    @Test
    public void findsBooksAPageAtATimeAndSaysWhenNoneMatch() throws Exception {
        search("Salt");
        Screens.awaitText(activity, "Stars over the Salt Marsh");
        assertTrue(Screens.text(activity).contains("Salt and Iron"));
        // each row names its book's category (Sci-Fi, History) from the app's own table
        assertTrue(Screens.text(activity), Screens.text(activity).contains("科幻\n") && Screens.text(activity).contains("历史\n"));

        search.onLoadMore();
        // The second page is the last, so noMoreData is set, pull-to-load is disabled and the
        // first page's rows stay on screen.
        TestServer.await(() -> search.noMoreData);
        assertFalse(search.pullList.pullLoadEnable);
        assertTrue(Screens.text(activity).contains("Salt and Iron"));

        search("Nothing like this");
        TestServer.await(() -> search.noResultView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.pullList.getVisibility());
    }

    @Test
    public void keepsTheHistoryInOrderOnceEachUntilCleared() throws Exception {
        search("Salt");
        search("Orchard");
        search("Salt");
        search.loadHistory();
        // Salt, searched twice, is stored once, so the list holds exactly Salt and Orchard.
        assertEquals(Arrays.asList("Salt", "Orchard"), search.historyList);

        activity.findViewById(ViewIds.aa_search_delete_hislist).performClick();
        assertTrue(search.historyList.isEmpty());
        search.loadHistory();
        // Reloading after the clear still finds nothing, so the clear reached the stored history
        // and not only the in-memory list.
        assertTrue(search.historyList.isEmpty());
    }

    @Test
    public void searchesAgainAfterAnotherSearchPageClearedTheHistory() throws Exception {
        search("Salt");
        WL_NomalActivity other = Screens.open(Screens.page(7));
        other.findViewById(ViewIds.aa_search_delete_hislist).performClick();
        // After another search page cleared the history, this click searches again with the text
        // still in the field. The next search must still update keyword.
        activity.findViewById(ViewIds.nomal_search).performClick();
        search("Orchard");
        assertEquals("Orchard", search.keyword);
    }
}
