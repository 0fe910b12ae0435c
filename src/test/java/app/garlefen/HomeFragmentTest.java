/*
 * Drives the store home screen under Robolectric against the test server, polling with
 * TestServer.await until each asynchronous load lands before asserting. The first test walks page
 * 6 from its sections to the feed's last page. The second mounts FindFragment into WL_MainActivity
 * by hand, then follows the daily offer's picture to the book it opens. offerPicture finds that
 * picture through the shown dialogs, so the test does not depend on which dialog class holds it.
 */
package app.garlefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.prinetra.main.WL_MainActivity;
import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.context.AppContext;
import app.reader.res.ViewIds;
import app.testing.Screens;
import app.testing.TestServer;

/** The store home (page 6, the store tab's HomeFragment): sections from the server, then the feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Clears the account state that is shared through statics, so each test starts from the
        // same server data and sign-in.
        AccountPages.reset();
    }

    @Test
    public void showsTheSectionsAndTheFeedUntilItsLastPage() throws Exception {
        WL_NomalActivity activity = Screens.open(Screens.page(6));
        Screens.awaitText(activity, "The Ferryman's Ledger");
        HomeFragment home = (HomeFragment) activity.fragment;
        // Waits for the first feed page; pageIndex 2 means the next request asks for page 2.
        TestServer.await(() -> home.pageIndex == 2);
        String text = Screens.text(activity);
        assertTrue(text, text.contains("The Clockwork Orchard"));
        // the sections' 更多 labels stay hidden with the row that holds them (nothing opens from them)
        assertFalse(text, text.contains("更多"));
        // Until the short page arrives, pulling up for more is still on.
        assertTrue(home.listView.pullLoadEnable);
        // the day's promotion pops up once
        TestServer.await(() -> home.recommendView.isShowing());
        // the sign-in entry of the icon row opens the sign-in page for a user, the login for a guest
        activity.findViewById(app.reader.res.ViewIds.wl_find_icon6).performClick();
        // The started intent's sub-type, read back through TransitionUtil, picks the page that
        // opens; the test expects 3.
        assertEquals(3, app.util.TransitionUtil.getSubType(Screens.started(activity)));
        // the feed's next page is short: it is the last, no more pages are asked for
        home.onLoadMore();
        // The footer gets a child once the short page is handled, which is the signal that the
        // load-more round has finished.
        TestServer.await(() -> home.footerLayout.getChildCount() > 0);
        // pageCount stays 2 because the short page ended the feed rather than opening a third
        // page.
        assertEquals(2, home.pageCount);
        assertFalse(home.listView.pullLoadEnable);
    }

    /** The other store version (FindFragment, store tab when globel_fenbaner is set), put in as switchTab puts it. */
    @Test
    public void theOtherStoreVersionShowsTheSectionsAndTheDaysOffer() throws Exception {
        WL_MainActivity main = Robolectric.buildActivity(WL_MainActivity.class).setup().get();
        // Hides every other tab's fragment in the same transaction that adds this one, so only the
        // store fragment is visible once it commits.
        FragmentTransaction transaction = main.fragmentManager.beginTransaction();
        main.hideAllFragments(transaction);
        main.bookshopFenbanFragment = new FindFragment();
        transaction.add(ViewIds.aa_main_fm, main.bookshopFenbanFragment).commit();
        // the picks section runs as its notice strip, a book's intro at a time
        TestServer.await(() -> main.bookshopFenbanFragment.getView() != null && Screens.text(main.bookshopFenbanFragment.getView()).contains("The generation ship Perennial"));
        // the day's offer (YearlyPopup) pops up; its picture opens the offered book
        TestServer.await(() -> offerPicture() != null);
        offerPicture().performClick();
        Intent book = Screens.started(main);
        assertEquals(1, app.util.TransitionUtil.getSubType(book));
        // The offered book's id travels as the key_bookid extra; the server data offers book 105.
        assertEquals("105", book.getStringExtra("key_bookid"));
    }

    /**
     * Returns the picture view of the first showing dialog that has one, or null when none does;
     * the isShowing check skips dialogs in ShadowDialog's list that were shown earlier and are no
     * longer showing.
     */
    static android.view.View offerPicture() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(ViewIds.popup_main_image) != null) {
                return dialog.findViewById(ViewIds.popup_main_image);
            }
        }
        return null;
    }
}
