/*
 * Opens three list pages in turn against the test server and checks that each loads its whole list
 * in one reply, leaving paging off. Page 8 takes its list type and source URL from intent extras,
 * while page 24 needs none. Page 27 also keeps the server's offer stamp in UserSettings and
 * switches between its tabs.
 */
package app.garlefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.context.AppContext;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.testing.Screens;
import app.testing.TestServer;

/** Book lists: from a URL the server gave (page 8), the promoted list (page 24), the offers (page 27). */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    @Before
    public void setUp() throws Exception {
        AccountPages.reset();
    }

    @Test
    public void listsShowTheirBooks() throws Exception {
        // The port comes from TestServer.PORT, so the URL reaches the local test server whichever
        // port it listens on.
        WL_NomalActivity love = Screens.open(Screens.page(8).putExtra("key_lovetype", 1)
                .putExtra("key_loveurl", "http://z.reader.example:" + TestServer.PORT + "/!/api_book_client/bookList?category=2"));
        Screens.awaitText(love, "A Letter for Miss Hale");
        WL_NomalActivity promoted = Screens.open(Screens.page(24));
        Screens.awaitText(promoted, "The Ferryman's Ledger");
        // Lets pending work settle so the counts below see both lists fully bound.
        AccountPages.idle();
        // both lists come whole, each book once: no further pages are asked for
        assertEquals(1, ((BookListFragment) love.fragment).adapter.getCount());
        assertFalse(((BookListFragment) love.fragment).listView.pullLoadEnable);
        // Eight books, each once: the promoted list is not doubled by a further page.
        assertEquals(8, ((BookListFragment2) promoted.fragment).adapter.getCount());
        assertFalse(((BookListFragment2) promoted.fragment).listView.pullLoadEnable);
        WL_NomalActivity offers = Screens.open(Screens.page(27));
        Screens.awaitText(offers, "The Vanishing at Greyford");
        // the tab's list comes whole: its one book, no further pages
        DiscountListFragment discounts = (DiscountListFragment) offers.fragment;
        assertEquals(1, discounts.adapter.getCount());
        assertFalse(discounts.listView.pullLoadEnable);
        // the server's offer stamp is kept; the second tab shows its own books
        assertEquals("1760800000", UserSettings.getInstance().getDiscountStamp());
        // discount_price is the second tab's control; clicking it loads that tab's own books into
        // the same page.
        offers.findViewById(ViewIds.discount_price).performClick();
        Screens.awaitText(offers, "Winter Road to Kestrel");
    }
}
