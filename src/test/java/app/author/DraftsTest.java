/*
 * Covers the local drafts of book 107: saving from the editor, surviving a rebuild of the database
 * singletons, refusing an empty draft, and moving a draft to the bin and back before deleting it
 * for good. writeDraft and openDraftPage are shared with the publish and statistics tests. Drafts
 * are looked up directly through AuthorChapterDao to confirm what each click stored. Every test
 * runs signed in as author01 on a tall screen.
 */
package app.author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.author.db.AuthorChapterDao;
import app.reader.R;
import app.settings.UserSettings;

/** Drafts of a book (107): written in the editor [34], listed [37], previewed [36], binned [38]. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DraftsTest {

    @Before
    public void setUp() throws Exception {
        // start runs before login so the login lands in a freshly built UserSettings.
        AuthorPages.start();
        AuthorPages.login("author01", "author123");
    }

    /** Writes a draft in the editor and leaves it by the title bar's back button (which saves). */
    public static long writeDraft(String title, String content) throws Exception {
        Activity editor = AuthorPages.open(AuthorPages.page(34).putExtra("key_author_edit_bid", "107"));
        ((EditText) editor.findViewById(R.id.label_edit_text)).setText(title);
        ((EditText) editor.findViewById(R.id.content_edit_text)).setText(content);
        // The back button, not finish, is what saves; the assertion below confirms the editor
        // closed, which it does not do for an empty draft.
        editor.findViewById(R.id.zz_nav_left).performClick();
        assertTrue(editor.isFinishing());
        // The local id read from UserSettings after the save is what the other pages take as
        // key_author_edit_localid to open this draft.
        return UserSettings.getInstance().getLocalId();
    }

    public static Activity openDraftPage(int pageType, Long localId) throws Exception {
        // The drafts list and bin pages are opened with a null local id, while preview and editor
        // pages get the draft's id.
        return AuthorPages.open(AuthorPages.page(pageType).putExtra("key_author_edit_bid", "107")
                .putExtra("key_author_edit_bookname", "Stars over the Salt Marsh")
                .putExtra("key_author_edit_localid", localId));
    }

    @Test
    public void draftSurvivesARestart() throws Exception {
        long id = writeDraft("Chapter 6: Low Tide", "The marsh drained at dawn.");
        // a restart: the app's database handles and settings are built again
        AuthorPages.start();
        Activity drafts = openDraftPage(37, null);
        AuthorPages.awaitText(drafts, "Chapter 6: Low Tide");
        Activity editor = openDraftPage(34, id);
        assertEquals("The marsh drained at dawn.",
                ((EditText) editor.findViewById(R.id.content_edit_text)).getText().toString());
    }

    @Test
    public void emptyDraftIsNotKept() throws Exception {
        Activity editor = AuthorPages.open(AuthorPages.page(34).putExtra("key_author_edit_bid", "107"));
        ((EditText) editor.findViewById(R.id.content_edit_text)).setText(" \n ");
        editor.findViewById(R.id.zz_nav_left).performClick();
        // Instead of finishing, the editor stays open and shows a dialog, and the assertion below
        // checks that nothing was stored for the book.
        assertFalse(editor.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AuthorChapterDao.findChapters("107") == null || AuthorChapterDao.findChapters("107").isEmpty());
    }

    @Test
    public void deleteRestoreAndDeleteForGood() throws Exception {
        long id = writeDraft("Chapter 7: Flotsam", "A crate came in with the tide.");
        Activity preview = openDraftPage(36, id);
        AuthorPages.awaitText(preview, "A crate came in with the tide.");
        preview.findViewById(R.id.ac_publish_delete).performClick();
        // The confirm button of the delete dialog only flags the draft as deleted; the row stays
        // in the database.
        ShadowDialog.getLatestDialog().findViewById(R.id.xm_dialog_commit).performClick();
        assertTrue(AuthorChapterDao.findChapterById(id).isHasDelete());

        Activity bin = openDraftPage(38, null);
        AuthorPages.awaitText(bin, "Chapter 7: Flotsam");
        // Clicking the binned chapter opens a dialog offering two actions. tr_dia_read_cont
        // restores the draft, clearing the flag, and tr_dia_bookinfo, used further down, removes
        // the row.
        bin.findViewById(R.id.ac_cg_chapter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tr_dia_read_cont).performClick();
        assertFalse(AuthorChapterDao.findChapterById(id).isHasDelete());
        // The bin list is refreshed asynchronously, so the looper must run before the restored
        // chapter disappears from its visible text.
        AuthorPages.idle();
        assertFalse(AuthorPages.texts(bin).contains("Chapter 7: Flotsam"));

        // Deleting a second time shows the draft can go through the bin again after a restore.
        preview = openDraftPage(36, id);
        preview.findViewById(R.id.ac_publish_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.xm_dialog_commit).performClick();
        bin = openDraftPage(38, null);
        AuthorPages.awaitText(bin, "Chapter 7: Flotsam");
        bin.findViewById(R.id.ac_cg_chapter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tr_dia_bookinfo).performClick();
        // Once deleted for good, findChapterById returns null.
        assertNull(AuthorChapterDao.findChapterById(id));
    }
}
