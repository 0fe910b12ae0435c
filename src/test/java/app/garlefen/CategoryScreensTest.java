/*
 * Opens the category pages against the test server and checks their text. The two category lists
 * show known category names. Page 10 for category 3 lists that category's books, loads until its
 * last page and narrows to finished books with the filter.
 */
package app.garlefen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.context.AppContext;
import app.reader.res.ViewIds;
import app.testing.Screens;
import app.testing.TestServer;

/** Categories (page 9, page 64) and one category's books (page 10). */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreensTest {

    @Before
    public void setUp() throws Exception {
        AccountPages.reset();
    }

    @Test
    public void categoriesAreListed() throws Exception {
        Screens.awaitText(Screens.open(Screens.page(9)), "Mystery");
        WL_NomalActivity list = Screens.open(Screens.page(64));
        Screens.awaitText(list, "Sci-Fi");
    }

    @Test
    public void aCategoryShowsItsBooksUntilTheLastPage() throws Exception {
        // key_more_tags picks the category, here 3.
        WL_NomalActivity activity = Screens.open(Screens.page(10).putExtra("key_more_tags", "3"));
        GarleFenFragment page = (GarleFenFragment) activity.fragment;
        Screens.awaitText(activity, "The Vanishing at Greyford");
        String text = Screens.text(activity);
        // Passing text as the message prints the whole screen text when the check fails.
        assertTrue(text, text.contains("The Ferryman's Ledger"));
        assertFalse(text, text.contains("Salt and Iron"));
        page.onLoadMore();
        // onLoadMore asks for the next page; the wait ends when loading more is turned off and
        // pageCount no longer holds Integer.MAX_VALUE.
        TestServer.await(() -> !page.listView.pullLoadEnable && page.pageCount != Integer.MAX_VALUE);
        // the "finished" filter keeps the finished one of the two
        activity.findViewById(ViewIds.cata_zt_over).performClick();
        TestServer.await(() -> !Screens.text(activity).contains("The Ferryman's Ledger") && Screens.text(activity).contains("The Vanishing at Greyford"));
    }
}
