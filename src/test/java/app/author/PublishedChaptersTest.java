/*
 * Checks book 108's published chapter list: each row's review state, the rejection reason dialog
 * of a rejected chapter, and resubmitting an edited chapter under the minimum length rules.
 * chapters opens the list and waits until a row exists; row finds rows among the ListView's
 * laid-out children; editor opens a chapter's edit page from its change button; submit sets the
 * content, presses submit and returns the resulting toast. Runs on a very tall screen.
 */
package app.author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.reader.R;
import app.ui.dialog.RejectionReasonDialog;

/** Published chapters [41]: review state, the rejection reason, editing [51] under the length rule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class PublishedChaptersTest {

    @Before
    public void setUp() throws Exception {
        AuthorPages.start();
        AuthorPages.login("author01", "author123");
    }

    public static Activity chapters(String bookId) throws Exception {
        Activity list = AuthorPages.open(AuthorPages.page(41).putExtra("key_bookid", bookId)
                .putExtra("key_author_edit_bookname", "book " + bookId));
        // The list fills after a server answer, so the helper waits until its first row is laid
        // out.
        AuthorPages.await(() -> row(list, 0) != null);
        return list;
    }

    /** The list's row for the chapter at the index, or null before the list is filled. */
    public static View row(Activity list, int index) {
        // A ListView's children are only the rows laid out on screen, which is why this class uses
        // an extra tall screen so the fifth row exists.
        ListView listView = findList(list.getWindow().getDecorView());
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            // Only children holding a chapter title count as rows; index is decremented after the
            // test, so the row returned is the one where it was zero.
            if (child.findViewById(R.id.ac_chapter_title) != null && index-- == 0) {
                return child;
            }
        }
        return null;
    }

    public static ListView findList(View view) {
        // Depth first: the first ListView found in view order is returned, and null if there is
        // none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void reviewStateAndRejectionReason() throws Exception {
        Activity list = chapters("108");
        // Index 4 is the fifth chapter; the test expects it to be the rejected one.
        View rejected = row(list, 4);
        assertEquals("Chapter 5: What the River Kept", ((TextView) rejected.findViewById(R.id.ac_chapter_title)).getText().toString());
        assertEquals("退稿", ((TextView) rejected.findViewById(R.id.ac_chapter_check)).getText().toString());
        assertEquals("已审", ((TextView) row(list, 0).findViewById(R.id.ac_chapter_check)).getText().toString());
        // The reason button is hidden on a chapter that was not rejected, so only rejected rows
        // can open the dialog.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ac_chapter_change_reson).getVisibility());

        rejected.findViewById(R.id.ac_chapter_change_reson).performClick();
        AuthorPages.await(() -> ShadowDialog.getLatestDialog() instanceof RejectionReasonDialog);
        Dialog reason = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) reason.findViewById(R.id.ac_reason_content)).getText().toString().startsWith("The ending arrives too quickly"));
    }

    /** The editor [51] for the chapter at the index, opened from the list's change button. */
    public static Activity editor(String bookId, int index) throws Exception {
        Activity list = chapters(bookId);
        row(list, index).findViewById(R.id.ac_chapter_change).performClick();
        // The change button may start the editor asynchronously, so the test waits until the
        // intent exists before opening it.
        AuthorPages.await(() -> org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null);
        return AuthorPages.openNext(list);
    }

    public static String submit(Activity editor, String content) throws Exception {
        ((EditText) editor.findViewById(R.id.content_edit_text)).setText(content);
        editor.findViewById(R.id.zz_nav_right_iv).performClick();
        // The submit result arrives as a toast after the request returns, and idle gives it time
        // to appear; the last toast is read whether or not a new one was shown.
        AuthorPages.idle();
        return AuthorPages.lastToast();
    }

    @Test
    public void editedChapterIsResubmittedPastTheLengthRule() throws Exception {
        Activity editor = editor("108", 2);
        assertEquals("Chapter 3: Uncle Wil", ((EditText) editor.findViewById(R.id.label_edit_text)).getText().toString());
        // words(999) is refused with the minimum length toast, and words(1000) below is accepted.
        assertEquals("章节字数不能少于1000字！", submit(editor, AuthorPages.words(999)));
        assertEquals("提交成功！", submit(editor, AuthorPages.words(1000)));
        Activity list = chapters("108");
        // After resubmitting, the row returns to the unreviewed state.
        assertEquals("未审", ((TextView) row(list, 2).findViewById(R.id.ac_chapter_check)).getText().toString());
        // The list shows 1020, which is the full length of words(1000) with its 20 newlines.
        assertEquals("1020", ((TextView) row(list, 2).findViewById(R.id.ac_chapter_wordsnum)).getText().toString());
    }

    @Test
    public void whitespaceDoesNotCount() throws Exception {
        Activity editor = editor("108", 1);
        // replace("", " ") puts a space between every pair of characters and trim removes the
        // outer ones, so 999 letters padded with whitespace must still be refused.
        assertEquals("章节字数不能少于1000字！", submit(editor, AuthorPages.words(999).replace("", " ").trim()));
    }

    @Test
    public void vipChapterNeedsThreeThousand() throws Exception {
        // A VIP chapter opened directly by its extras rather than from the list.
        Activity editor = AuthorPages.open(AuthorPages.page(51).putExtra("key_author_edit_bid", "107")
                .putExtra("key_author_edit_localid", "10704").putExtra("key_author_edit_isvip", true)
                .putExtra("key_author_edit_title", "Chapter 4: Older Than Light"));
        // At 2999 letters a VIP chapter is refused and at 3000 it is accepted.
        assertEquals("VIP章节字数不能少于3000字！", submit(editor, AuthorPages.words(2999)));
        assertEquals("提交成功！", submit(editor, AuthorPages.words(3000)));
    }
}
