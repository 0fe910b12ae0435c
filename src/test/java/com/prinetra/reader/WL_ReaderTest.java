/*
 * Drives the reader activity WL_Reader through the ReaderPages helper. open returns the activity's
 * controller. next, back and tap act on the page. tid, offset and shows report the chapter id, the
 * position within it and whether a sentence is on screen. Results are read back from the
 * ReaderSettings and ReaderManager singletons, and from the last dialog Robolectric's ShadowDialog
 * saw. setUp calls ReaderPages.reset before every test. The last test follows the intent the
 * reader starts at the book's end into WL_NomalActivity, and uses TestServer.await to wait for the
 * server's answers.
 */
package com.prinetra.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.bookshop.util.ReadPageManager;
import app.testing.Screens;
import app.testing.TestServer;
import app.util.TransitionUtil;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.main.WL_NomalActivity;
import app.reader.res.ViewIds;
import app.reader.settings.ReaderSettings;
import app.start.StartApp;
import reader.view.ReaderManager;

/** A free book (101 of the stub server) in the reader: its text, page turns, progress, settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WL_ReaderTest {

    @Before
    public void setUp() throws Exception {
        ReaderPages.reset();
    }

    @Test
    public void aFreeBookOpensOnItsCoverAndATapShowsTheServersTextOfChapterOne() throws Exception {
        WL_Reader reader = ReaderPages.open("101", null).get();
        assertTrue(ReaderSettings.getInstance().isBookCover());
        // The book opens on its cover, so this first next() leaves the cover for the first page of
        // chapter 10101 instead of turning a text page, which is why the offset is still 0.
        ReaderPages.next();
        assertFalse(ReaderSettings.getInstance().isBookCover());
        assertEquals("10101", ReaderPages.tid());
        assertEquals(0, ReaderPages.offset());
        assertTrue(ReaderPages.shows("Wren Tallow was eleven when her father first let her carry the long brass pole."));
        // No assertion reads this file; the class's NATIVE graphics mode is what lets Robolectric
        // draw real pixels for it.
        StartApp.screenshot(reader, new File("target/reader-101.png"));
    }

    @Test
    public void tapsTurnThePagesAndCrossIntoTheNextChapter() throws Exception {
        ReaderPages.open("101", null);
        ReaderPages.next();
        // The first tap only leaves the cover, so it takes this second tap to reach chapter
        // 10101's second page and an offset above 0.
        ReaderPages.next();
        assertEquals("10101", ReaderPages.tid());
        assertTrue(ReaderPages.offset() > 0);
        // Turns at most eight more pages and stops on the first page of 10102; the bound keeps a
        // reader that never changes chapter from looping for ever, and if chapter one ran longer
        // than this the assertion below would fail.
        for (int i = 0; i < 8 && "10101".equals(ReaderPages.tid()); i++) ReaderPages.next();
        assertEquals("10102", ReaderPages.tid());
        assertTrue(ReaderPages.shows("The trouble began on a wet evening in early spring."));
    }

    @Test
    public void reopeningTheBookReturnsToThePageWhereReadingStopped() throws Exception {
        ActivityController<WL_Reader> first = ReaderPages.open("101", null);
        for (int i = 0; i < 8 && !"10102".equals(ReaderPages.tid()); i++) ReaderPages.next();
        // One tap past the start of 10102, so the saved position is inside a chapter rather than
        // at a chapter start that a fresh open could land on anyway.
        ReaderPages.next();
        String tid = ReaderPages.tid();
        int offset = ReaderPages.offset();
        // The first activity is taken through pause, stop and destroy before the second open, so
        // the position cannot be read from a live instance.
        first.pause().stop().destroy();

        ReaderPages.open("101", null);
        assertEquals(tid, ReaderPages.tid());
        assertEquals(offset, ReaderPages.offset());
    }

    @Test
    public void theSettingsDialogEnlargesTheTextAndTurnsOnNightMode() throws Exception {
        WL_Reader reader = ReaderPages.open("101", null).get();
        ReaderPages.next();
        int size = ReaderManager.getInstance().getTextSize();
        // The list is copied because the page may change its strings in place, and a comparison
        // with the live list would then always match.
        List<String> lines = new ArrayList<>(ReaderManager.getInstance().pageController.getCurrentView().strings);
        // A tap at the centre brings up the settings dialog rather than turning the page;
        // getLatestDialog picks that dialog up.
        ReaderPages.tap(0.5f, 0.5f);
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());

        settings.findViewById(ViewIds.tr_reader_set_reader_txtsizeadd).performClick();
        assertTrue(ReaderManager.getInstance().getTextSize() > size);
        // A larger text size has to reflow the page, so its lines must differ from the copy taken
        // before the click.
        assertNotEquals(lines, new ArrayList<>(ReaderManager.getInstance().pageController.getCurrentView().strings));

        settings.findViewById(ViewIds.aa_reader_daynight_ll).performClick();
        assertTrue(ReaderManager.getInstance().isNightMode());
        // The cast requires the book container's background to be a plain ColorDrawable, and its
        // colour must equal the configured nightBackground.
        assertEquals(ReadPageManager.getConfig().nightBackground,
                ((ColorDrawable) reader.findViewById(ViewIds.inner_book_contain).getBackground()).getColor());
    }

    @Test
    public void goingBackFromAChaptersFirstPageEntersThePreviousChaptersLastPage() throws Exception {
        ReaderPages.open("101", null);
        for (int i = 0; i < 8 && !"10102".equals(ReaderPages.tid()); i++) ReaderPages.next();
        // The bounded walk ends on the first page of 10102 (offset 0), so back() has to cross into
        // the previous chapter.
        assertEquals(0, ReaderPages.offset());
        ReaderPages.back();
        assertEquals("10101", ReaderPages.tid());
        assertTrue(ReaderPages.offset() > 0);
        // A non-zero offset, with the closing words of chapter one on screen, shows that back()
        // landed on that chapter's last page and not its first.
        assertTrue(ReaderPages.shows("why her father always walked home slowly."));
    }

    @Test
    public void turningPastTheLastPageOfTheBookOpensItsEndPage() throws Exception {
        // The second argument opens the book straight at chapter 10105, so only a few taps are
        // needed to run past the end.
        WL_Reader reader = ReaderPages.open("101", "10105").get();
        Intent end = null;
        for (int i = 0; i < 12 && end == null; i++) {
            ReaderPages.next();
            // getNextStartedActivity removes the intent it returns, so it is read once after each
            // tap until the end page is started.
            end = Shadows.shadowOf(reader).getNextStartedActivity();
        }
        // The reader is still on 10105, so running past the last page starts the end page without
        // moving to another chapter.
        assertEquals("10105", ReaderPages.tid());
        assertEquals(15, TransitionUtil.getSubType(end));
        // The intent carries the book as a serialized Bean_Book under key_nomalbook, and its novel
        // id must be the book just read.
        assertEquals("101", ((Bean_Book) end.getSerializableExtra("key_nomalbook")).getNovelid());

        // the end page shows the server's counts; a vote and a like raise them
        Screens.login("richreader", "rich123");
        WL_NomalActivity page = Screens.open(end);
        // The page's whole text is the assertion message, so a failure prints what the page
        // actually shows.
        assertTrue(Screens.text(page), Screens.text(page).contains("54票") && Screens.text(page).contains("135人赞过"));
        page.findViewById(ViewIds.wl_bookinfo_ticket).performClick();
        Dialog vote = ShadowDialog.getLatestDialog();
        // Waits for the dialog's text, which arrives from the server, before pressing its button.
        TestServer.await(() -> ((TextView) vote.findViewById(ViewIds.popup_guard_text)).getText().toString().equals("剩余3张"));
        vote.findViewById(ViewIds.popup_guard_button).performClick();
        page.findViewById(ViewIds.wl_bookinfo_support).performClick();
        // One vote and one like each add exactly one: 54 becomes 55 and 135 becomes 136. The check
        // is awaited because the new counts appear only after the server answers.
        TestServer.await(() -> Screens.text(page).contains("55票") && Screens.text(page).contains("136人赞过"));
    }
}
