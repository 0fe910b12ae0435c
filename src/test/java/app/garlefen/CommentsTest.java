/*
 * Signs in as reader01 before each test, then drives a book's comment page and one comment's reply
 * page. write fills the latest dialog's text box, taps send and returns the toast, so each call
 * needs the write dialog already open. Posts go to the server and appear only after a refresh, and
 * both lists stop paging once the server's page comes back short or empty.
 */
package app.garlefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.context.AppContext;
import app.reader.res.ViewIds;
import app.testing.Screens;
import app.testing.TestServer;
import app.util.TransitionUtil;

/** A book's comments (page 20): written through the comment dialog, read a page at a time; replies (page 21). */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    @Before
    public void setUp() throws Exception {
        AccountPages.reset();
        Screens.login("reader01", "reader123");
    }

    /** Types the text into the open dialog and sends it; returns the toast. */
    String write(String text) throws Exception {
        // The write button opened this dialog, so it is the latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.sent_to_suggest)).setText(text);
        dialog.findViewById(ViewIds.dialog_btn_topic).performClick();
        return Screens.toast();
    }

    @Test
    public void aCommentIsWrittenAndShownButABlankOneIsRefused() throws Exception {
        WL_NomalActivity activity = Screens.open(Screens.page(20)
                .putExtra("key_bookinfo", "{\"novelid\":\"104\",\"bookname\":\"A Letter for Miss Hale\"}"));
        CommentReplyFragment2 page = (CommentReplyFragment2) activity.fragment;
        // The first load is done once the loading view stops being visible.
        TestServer.await(() -> page.loadingView.getVisibility() != android.view.View.VISIBLE);

        activity.findViewById(ViewIds.aa_reply_write_btn).performClick();
        // A blank text is expected to leave no toast text, while Nice, four letters, is under the
        // five-character minimum.
        assertEquals("", write("   ".trim()));
        assertEquals("评论至少5个字哦", write("Nice"));
        write("A letter worth reading twice.");
        // An accepted comment awaits moderation, so it shows only after the list is refreshed.
        TestServer.await(() -> Screens.toast().equals("审核中，请稍后查看"));

        page.onRefresh();
        Screens.awaitText(activity, "A letter worth reading twice.");
        // one short page: no next page is asked for
        TestServer.await(() -> !page.listView.pullLoadEnable);

        // Tapping the comment's reply area starts page 21.
        activity.findViewById(ViewIds.aa_comment_reply_ll).performClick();
        Intent replies = Screens.started(activity);
        assertEquals(21, TransitionUtil.getSubType(replies));

        WL_NomalActivity replyPage = Screens.open(replies);
        Screens.awaitText(replyPage, "A letter worth reading twice.");
        // no replies yet: the comment stays in view
        CommentReplyFragment replyList = (CommentReplyFragment) replyPage.fragment;
        TestServer.await(() -> replyList.loadingView.getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.GONE, replyList.emptyLayout.getVisibility());
        replyPage.findViewById(ViewIds.aa_reply_write_btn).performClick();
        write("Agreed, a quiet delight.");
        // Any toast ends the wait; its text is not checked for a reply.
        TestServer.await(() -> Screens.toast().length() > 0);
        ((CommentReplyFragment) replyPage.fragment).onRefresh();
        Screens.awaitText(replyPage, "Agreed, a quiet delight.");
        // the next page is empty: it ends the list
        replyList.onLoadMore();
        TestServer.await(() -> !replyList.listView.pullLoadEnable);
    }
}
