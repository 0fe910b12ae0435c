/*
 * Publishes a freshly written draft from its preview, either at once or with the timing option
 * selected, then opens the server's chapter list for book 107 to find it. publishPage chains the
 * draft helpers from DraftsTest: write, preview, then the preview's right title icon opens the
 * publish page. Each test signs in as author01 first.
 */
package app.author;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.reader.R;

/** A draft published from its preview [36] through [39]: now or at a set time; the server lists it for review [41]. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PublishTest {

    @Before
    public void setUp() throws Exception {
        AuthorPages.start();
        AuthorPages.login("author01", "author123");
    }

    /** The publish page for a new draft, opened from the draft's preview. */
    public static Activity publishPage(String title) throws Exception {
        // 1200 letters, so the draft can be published under the chapter length rule.
        long id = DraftsTest.writeDraft(title, AuthorPages.words(1200));
        Activity preview = DraftsTest.openDraftPage(36, id);
        preview.findViewById(R.id.zz_nav_right_iv).performClick();
        Activity publish = AuthorPages.openNext(preview);
        // Waiting for the title makes sure the publish page has loaded the draft before any button
        // is pressed.
        AuthorPages.awaitText(publish, title);
        return publish;
    }

    public static Activity serverList() throws Exception {
        // This page takes the book id as key_bookid, unlike the draft pages, which use
        // key_author_edit_bid.
        return AuthorPages.open(AuthorPages.page(41).putExtra("key_bookid", "107")
                .putExtra("key_author_edit_bookname", "Stars over the Salt Marsh"));
    }

    @Test
    public void publishedNowIsListedForReview() throws Exception {
        Activity publish = publishPage("Chapter 8: The Signal Again");
        publish.findViewById(R.id.ac_publish_ok).performClick();
        // The page only finishes once publishing has gone through, so the list below is not read
        // too early.
        AuthorPages.await(publish::isFinishing);
        Activity list = serverList();
        AuthorPages.awaitText(list, "Chapter 8: The Signal Again");
        // A chapter published now shows the list's unreviewed state text.
        assertTrue(AuthorPages.texts(list).contains("未审"));
    }

    @Test
    public void scheduledIsListedToo() throws Exception {
        Activity publish = publishPage("Chapter 9: Tomorrow's Tide");
        publish.findViewById(R.id.ac_publish_timing).performClick();
        // The timing button toggles its own selected state, and that is what a scheduled publish
        // is sent with.
        assertTrue(publish.findViewById(R.id.ac_publish_timing).isSelected());
        publish.findViewById(R.id.ac_publish_ok).performClick();
        AuthorPages.await(publish::isFinishing);
        AuthorPages.awaitText(serverList(), "Chapter 9: Tomorrow's Tide");
    }
}
