/*
 * Opens page 1 for book 101 on the test server and waits for its chapter list to show, then checks
 * the book's text and where each button leads. The read button starts WL_Reader, the contents,
 * comments and download entries start pages with subtypes 2, 20 and 19, and the shelf button adds
 * the book to ShelfStore and relabels itself.
 */
package app.core.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prinetra.main.WL_NomalActivity;
import com.prinetra.reader.WL_Reader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.book.store.ShelfStore;
import app.context.AppContext;
import app.reader.R;
import app.garlefen.AccountPages;
import app.testing.Screens;
import app.util.TransitionUtil;

/** Page 1: the book from the server, read, contents, comments, shelf and download. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BookPageFragmentTest {
    /**
     * Opened again in setUp before each test.
     */
    WL_NomalActivity activity;

    @Before
    public void setUp() throws Exception {
        AccountPages.reset();
        activity = Screens.open(Screens.page(1).putExtra("key_bookid", "101"));
        // Waiting for Chapter 5 ensures the book's data has arrived before any assertion reads the
        // screen.
        Screens.awaitText(activity, "Chapter 5");
    }

    @Test
    public void showsTheBookAndLeadsToItsPages() throws Exception {
        // The screen text is passed as the assertion message, so a failure prints what was
        // actually shown.
        String text = Screens.text(activity);
        assertTrue(text, text.contains("The Lantern Keeper's Daughter"));
        assertTrue(text, text.contains("Ada Mereweather"));
        assertTrue(text, text.contains("In the hill town of Amberlow"));

        activity.findViewById(R.id.book_page_read).performClick();
        Intent reader = Screens.started(activity);
        assertEquals(WL_Reader.class.getName(), reader.getComponent().getClassName());

        activity.findViewById(app.reader.res.ViewIds.tr_to_bookchapter).performClick();
        assertEquals(2, TransitionUtil.getSubType(Screens.started(activity)));
        activity.findViewById(app.reader.res.ViewIds.aa_comment_title_bar).performClick();
        assertEquals(20, TransitionUtil.getSubType(Screens.started(activity)));
        activity.findViewById(R.id.book_page_download).performClick();
        assertEquals(19, TransitionUtil.getSubType(Screens.started(activity)));

        activity.findViewById(R.id.book_page_shelf).performClick();
        // The shelf is checked both in ShelfStore and on screen, so the store update and the label
        // refresh are each covered.
        assertTrue(ShelfStore.isSelfBook("101"));
        assertTrue(Screens.text(activity).contains("已在书架"));
    }
}
