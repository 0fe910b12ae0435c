/*
 * Drives the chapter list page for book 101 through the stub server. It waits for the adapter to
 * hold all five chapters and flips the sort order with the nav button. It then taps the third row
 * and builds the reader from the intent that tap started. ReaderPages supplies the app reset, the
 * polling loop and the page text checks.
 */
package com.prinetra.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.garlefen.ChapterListFragment;
import app.reader.res.ViewIds;
import app.testing.Screens;

/** The table of contents [2] of book 101: the sort toggle reverses it, a chapter tapped opens in the reader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChapterListTest {

    @Before
    public void setUp() throws Exception {
        ReaderPages.reset();
    }

    static long chapterAt(ChapterListFragment contents, int position) {
        // Reads the chapter at an adapter position; the cast assumes the adapter holds
        // Bean_Chapter items.
        return ((Bean_Chapter) contents.mAdapter.getItem(position)).getChapterid();
    }

    @Test
    public void theSortToggleReversesTheChaptersAndATappedOneOpensInTheReader() throws Exception {
        WL_NomalActivity page = Screens.open(Screens.page(2).putExtra("key_bookid", "101").putExtra("key_bookinfo", "The Lantern Keeper's Daughter"));
        ChapterListFragment contents = (ChapterListFragment) page.fragment;
        // The list loads asynchronously, so the test waits both for the adapter to exist and for
        // all five chapters.
        ReaderPages.await(() -> contents.mAdapter != null && contents.mAdapter.getCount() == 5);
        assertEquals(10101, chapterAt(contents, 0));

        page.findViewById(ViewIds.aa_main_right).performClick();
        // The reversal is awaited rather than asserted straight away; after it, the first chapter
        // 10101 sits at position 4 and 10105 at position 0.
        ReaderPages.await(() -> chapterAt(contents, 0) == 10105);
        assertEquals(10101, chapterAt(contents, 4));

        // getView with a null convertView builds a fresh row for position 2, which is then clicked
        // directly.
        contents.mAdapter.getView(2, null, contents.listView).findViewById(ViewIds.chapter_ll).performClick();
        WL_Reader reader = Robolectric.buildActivity(WL_Reader.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ReaderPages.await(() -> reader.opened);
        // Position 2 of the original order is 10103, so the reader must open on that chapter.
        assertEquals("10103", ReaderPages.tid());
        assertTrue(ReaderPages.shows("Her father listened without interrupting"));
    }
}
