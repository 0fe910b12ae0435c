/*
 * Tests VIP chapter access by balance. reader01 has no balance and ends at a recharge dialog;
 * richreader gets the chapter. The book 105 tests go through orderWholeBook: wait for the offer
 * dialog, press order, check the confirmation dialog and commit it. The order then either ends at
 * the offer's recharge dialog or opens the book with the following chapter readable.
 */
package com.prinetra.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.garlefen.AccountPages;
import app.reader.discount.WholeBookDiscountDialog;
import app.reader.res.ViewIds;
import stubserver.StubServer;

/** A VIP chapter (10204 of book 102, 10 coins): the server decides by the user's balance. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipChapterTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh app state.
        ReaderPages.reset();
    }

    /** The purchase spends the seed user's coins: the next tests get a fresh server. */
    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void aUserWithoutBalanceIsRefusedWithTheRechargePrompt() throws Exception {
        // reader01 has no balance, so the server refuses chapter 10204 and the reader never
        // reports opened.
        AccountPages.signIn("reader01", "reader123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_Reader.class).putExtra("bid", "102").putExtra("tid", "10204");
        WL_Reader reader = Robolectric.buildActivity(WL_Reader.class, intent).setup().get();
        // The refusal shows rechargeDialog, which the test waits for.
        ReaderPages.await(() -> reader.rechargeDialog.isShowing());
        assertFalse(reader.opened);
    }

    @Test
    public void aUserWithBalanceReadsIt() throws Exception {
        AccountPages.signIn("richreader", "rich123");
        // With balance, the open call's own wait succeeds, and the chapter text appears on the
        // first page.
        WL_Reader reader = ReaderPages.open("102", "10204").get();
        assertEquals("10204", ReaderPages.tid());
        assertFalse(reader.rechargeDialog.isShowing());
        assertTrue(ReaderPages.shows("The clerk's lodging was a narrow room above the rope-maker's shop"));
    }

    /** Book 105 offers its VIP chapters whole (40 coins): the offer, the confirmation, the order. */
    static WholeBookDiscountDialog orderWholeBook(WL_Reader reader) throws Exception {
        // The offer shows up asynchronously after the reader starts, so the test waits for it
        // before casting.
        ReaderPages.await(() -> ShadowDialog.getLatestDialog() instanceof WholeBookDiscountDialog);
        WholeBookDiscountDialog offer = (WholeBookDiscountDialog) ShadowDialog.getLatestDialog();
        offer.findViewById(ViewIds.order_whole_chapters_btn).performClick();
        // The confirmation dialog is checked at once, without waiting, before it is committed.
        assertTrue(offer.orderDialog.isShowing());
        offer.orderDialog.findViewById(ViewIds.xm_dialog_commit).performClick();
        return offer;
    }

    @Test
    public void theWholeBookOrderOfAUserWithoutBalanceEndsAtTheRechargePrompt() throws Exception {
        AccountPages.signIn("reader01", "reader123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_Reader.class).putExtra("bid", "105").putExtra("tid", "10503");
        WL_Reader reader = Robolectric.buildActivity(WL_Reader.class, intent).setup().get();
        WholeBookDiscountDialog offer = orderWholeBook(reader);
        // Without balance, the order ends at the offer's own rechargeDialog rather than the
        // reader's.
        ReaderPages.await(() -> offer.rechargeDialog.isShowing());
        assertFalse(reader.opened);
    }

    @Test
    public void aUserWithBalanceBuysTheWholeBookAndItsChaptersOpen() throws Exception {
        AccountPages.signIn("richreader", "rich123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_Reader.class).putExtra("bid", "105").putExtra("tid", "10503");
        WL_Reader reader = Robolectric.buildActivity(WL_Reader.class, intent).setup().get();
        WholeBookDiscountDialog offer = orderWholeBook(reader);
        ReaderPages.await(() -> reader.opened);
        // A completed order closes the offer, marks the book as ordered and opens chapter 10503.
        assertFalse(offer.isShowing());
        assertTrue(reader.book.isorder());
        assertEquals("10503", ReaderPages.tid());
        // Turns at most twelve pages to reach 10504, since the number of pages in 10503 is not
        // fixed here; the next assertion fails if the limit is reached first.
        for (int i = 0; i < 12 && !"10504".equals(ReaderPages.tid()); i++) ReaderPages.next();
        assertEquals("10504", ReaderPages.tid());
    }
}
