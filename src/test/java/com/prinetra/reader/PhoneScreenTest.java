/*
 * Reader tests on a fixed 360x640 dp xhdpi screen, where the seed chapters break into two pages.
 * Together they cover page turning across chapters, centre and side taps, and opening a chapter
 * from the contents list. They also cover per-chapter download, the offline network error and the
 * whole-book price offer. ReaderPages supplies the polling loop, taps and page checks; tapTitle
 * sends real touch events to a list row so the row's own touch handling decides what opens.
 */
package com.prinetra.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.garlefen.AccountPages;
import app.garlefen.BookChapterFragment;
import app.garlefen.ChapterListFragment;
import app.reader.R;
import app.reader.discount.WholeBookDiscountDialog;
import app.reader.res.ViewIds;
import app.reader.storage.ChapterStore;
import app.testing.Screens;
import app.testing.TestServer;

/** The reader and its pages at README's start screen, where the seed chapters run to two pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneScreenTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts from a fresh app state and fresh reader singletons.
        ReaderPages.reset();
    }

    /** Taps the row at the middle of its title, as a finger does. */
    static void tapTitle(View row) throws Exception {
        View title = row.findViewById(ViewIds.nomal_title);
        // Starts at the title's centre in its own coordinates and adds each ancestor's left and
        // top up to the row. The title must sit inside the row, or the walk runs past it.
        float x = title.getWidth() / 2f, y = title.getHeight() / 2f;
        for (View view = title; view != row; view = (View) view.getParent()) {
            x += view.getLeft();
            y += view.getTop();
        }
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, then AccountPages.idle lets the click be
        // handled.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AccountPages.idle();
    }

    @Test
    public void aTwoPageChapterReadsFromTheCoverIntoTheNextChapterAndBack() throws Exception {
        ReaderPages.open("101", null);
        // The first turn leaves the cover and lands on the first page of chapter one, offset 0;
        // the second reaches its second page.
        ReaderPages.next();
        assertEquals(0, ReaderPages.offset());
        ReaderPages.next();
        assertEquals("10101", ReaderPages.tid());
        assertTrue(ReaderPages.offset() > 0);
        assertTrue(ReaderPages.shows("why her father always walked home slowly."));
        ReaderPages.next();
        assertEquals("10102", ReaderPages.tid());
        assertTrue(ReaderPages.shows("The trouble began on a wet evening in early spring."));
        // Turning back from the next chapter lands on the last page of 10101, not on its first.
        ReaderPages.back();
        assertEquals("10101", ReaderPages.tid());
        assertTrue(ReaderPages.shows("why her father always walked home slowly."));
    }

    @Test
    public void theCentreTapOpensTheMenuAndSideTapsTurnBySide() throws Exception {
        ReaderPages.open("101", null);
        ReaderPages.next();
        ReaderPages.tap(0.5f, 0.5f);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu != null && menu.isShowing());
        // The centre tap only opens the menu and leaves the page where it was.
        assertEquals(0, ReaderPages.offset());
        menu.dismiss();
        // A tap right of centre turns forward and one left of centre turns back to offset 0.
        ReaderPages.tap(0.7f, 0.5f);
        assertTrue(ReaderPages.offset() > 0);
        ReaderPages.tap(0.3f, 0.5f);
        assertEquals(0, ReaderPages.offset());
    }

    @Test
    public void aTappedChapterTitleOpensThatChapter() throws Exception {
        WL_NomalActivity page = Screens.open(Screens.page(2).putExtra("key_bookid", "101").putExtra("key_bookinfo", "The Lantern Keeper's Daughter"));
        ChapterListFragment contents = (ChapterListFragment) page.fragment;
        ReaderPages.await(() -> contents.mAdapter != null && contents.mAdapter.getCount() == 5);
        AccountPages.idle();
        // Header views count among the list's children, so the third chapter row is at index 2
        // plus the header count; this holds only while the list is scrolled to the top.
        tapTitle(contents.listView.getChildAt(2 + contents.listView.getHeaderViewsCount()));
        Intent reader = shadowOf(page).getNextStartedActivity();
        assertEquals(WL_Reader.class.getName(), reader.getComponent().getClassName());
        // The row's title tap must start the reader on 10103.
        assertEquals("10103", reader.getStringExtra("tid"));
    }

    @Test
    public void theDownloadPageOfANewBookOpensAndATappedChapterDownloads() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WL_NomalActivity book = Screens.open(Screens.page(1).putExtra("key_bookid", "104"));
        // Waiting for the book's title shows that the book page has loaded before its download
        // button is used.
        Screens.awaitText(book, "A Letter for Miss Hale");
        book.findViewById(R.id.book_page_download).performClick();
        ActivityController<WL_NomalActivity> page = Robolectric.buildActivity(WL_NomalActivity.class, Screens.started(book)).setup();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.popup_permission_close).performClick();
        BookChapterFragment download = (BookChapterFragment) page.get().fragment;
        ReaderPages.await(() -> download.chapterList.getChildCount() > 0);
        assertFalse(download.noResultView.isShown());
        // Tapping the first chapter row downloads chapter 10401, which shows up as a file at its
        // chapter path.
        tapTitle(download.chapterList.getChildAt(0));
        ReaderPages.await(() -> new File(ChapterStore.getChapterPath("104", "10401")).exists());
        page.pause().stop().destroy();
    }

    /** Offline: the host's port is closed (a server that another sandbox started can't be stopped from here). */
    @Test
    public void offlineAChapterNeverDownloadedIsRefusedWithTheNetworkError() throws Exception {
        // The reader is opened and closed once while the server is reachable, then chapter 10403's
        // cached file is deleted so it has never been downloaded.
        ReaderPages.open("104", null).pause().stop().destroy();
        new File(ChapterStore.getChapterPath("104", "10403")).delete();
        TestServer.unreachable(() -> {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_Reader.class).putExtra("bid", "104").putExtra("tid", "10403");
            WL_Reader reader = Robolectric.buildActivity(WL_Reader.class, intent).setup().get();
            // The wait ends when the toast shows the net_error string.
            ReaderPages.await(() -> reader.getString(R.string.net_error).equals(Screens.toast()));
            // The reader neither opens the chapter nor closes; it stays on screen.
            assertFalse(reader.opened || reader.isFinishing());
        });
    }

    @Test
    public void theWholeBookOfferShowsTheOriginalPriceOfItsChapters() throws Exception {
        AccountPages.signIn("reader01", "reader123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_Reader.class).putExtra("bid", "105").putExtra("tid", "10503");
        Robolectric.buildActivity(WL_Reader.class, intent).setup();
        // Opening VIP chapter 10503 of book 105 for a user without balance brings up the
        // whole-book offer.
        ReaderPages.await(() -> ShadowDialog.getLatestDialog() instanceof WholeBookDiscountDialog);
        // The old price line must show 45.
        assertEquals("原价：45书币", ((WholeBookDiscountDialog) ShadowDialog.getLatestDialog()).oldPriceView.getText().toString());
    }
}
