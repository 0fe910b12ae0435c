/*
 * Checks the shelf's recommended-books page (page 66) against the test server. The page takes the
 * server's recommendation list as an extra, fetched first through StoreRecommendRequest. It should
 * open at the book named in the intent and start WL_Reader for a clicked book. With the server
 * unreachable, a failed add leaves the shelf button enabled. The last test checks where
 * ActivityLauncher.openBookByJumpType sends jump types 0 and 9.
 */
package app.core.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.reader.WL_Reader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.context.AppContext;
import app.http2.HttpDispatcher;
import app.navigation.ActivityLauncher;
import app.reader.request.book.StoreRecommendRequest;
import app.reader.res.ViewIds;
import app.ui.adapter.RecommendPagerAdapter;
import app.garlefen.AccountPages;
import app.testing.Screens;
import app.testing.TestServer;
import app.util.TransitionUtil;

/** The shelf's good books (page 66) and the jump types books carry. */
@RunWith(RobolectricTestRunner.class)
public class StoreRecommendFragmentTest {

    @Before
    public void setUp() throws Exception {
        AccountPages.reset();
    }

    /** The shelf's good books, as the server gives them. */
    static ListBean.GetuserstoretuijianClient recommendations() throws Exception {
        // A one-element array is a holder the callback can write into, since a lambda captures
        // only effectively final locals.
        ListBean.GetuserstoretuijianClient[] answer = new ListBean.GetuserstoretuijianClient[1];
        HttpDispatcher.executeRequest(new StoreRecommendRequest(bean -> answer[0] = (ListBean.GetuserstoretuijianClient) bean));
        // The request answers asynchronously, so await blocks until the callback has stored the
        // bean.
        TestServer.await(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void opensAtTheChosenBookAndReadsIt() throws Exception {
        ListBean.GetuserstoretuijianClient answer = recommendations();
        String second = answer.getResult().get(1).getNovelid();
        // The second book's novelid, passed under key_getuserstoretuijianClients, picks the start
        // item, so the pager is expected at index 1 showing that book's name.
        WL_NomalActivity activity = Screens.open(Screens.page(66)
                .putExtra("key_getuserstoretuijianClient", answer).putExtra("key_getuserstoretuijianClients", second));
        StoreRecommendFragment page = (StoreRecommendFragment) activity.fragment;
        assertEquals(1, page.viewPager.getCurrentItem());
        assertTrue(Screens.text(activity).contains(answer.getResult().get(1).getBookname()));

        page.onBookClick(answer.getResult().get(1));
        assertEquals(WL_Reader.class.getName(), Screens.started(activity).getComponent().getClassName());
    }

    @Test
    public void aBookThatCouldNotBeFetchedIsNotShownAsAdded() throws Exception {
        WL_NomalActivity activity = Screens.open(Screens.page(66).putExtra("key_getuserstoretuijianClient", recommendations()));
        StoreRecommendFragment page = (StoreRecommendFragment) activity.fragment;
        RecommendPagerAdapter adapter = (RecommendPagerAdapter) page.viewPager.getAdapter();
        TextView shelf = page.viewPager.getChildAt(0).findViewById(ViewIds.item_good_layout_bookshelf);
        // With the server unreachable, the add fails. Waiting for the adapter's loading dialog to
        // close marks the attempt as finished before the button is checked.
        TestServer.unreachable(() -> {
            shelf.performClick();
            TestServer.await(() -> !adapter.loadingDialog.isShowing());
        });
        assertTrue(shelf.isEnabled());
    }

    @Test
    public void jumpTypesLeadWhereTheySay() throws Exception {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Bean_Book book = new Bean_Book();
        book.setNovelid("105");
        book.setJumptype(0);
        ActivityLauncher.openBookByJumpType(activity, book);
        // Jump type 0 leads to a started intent of subtype 1.
        assertEquals(1, TransitionUtil.getSubType(Screens.started(activity)));

        book.setJumptype(9);
        book.setAuthorname("Edmund Pryce");
        ActivityLauncher.openBookByJumpType(activity, book);
        // Jump type 9 instead shows a dialog whose title is the book's author name.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Edmund Pryce", ((TextView) notice.findViewById(ViewIds.popup_gonggao_title)).getText().toString());
    }
}
