/*
 * Sends feedback from page 5 and checks the toast, that the page closes and that the server's
 * db.json holds the text; an empty form is refused on the page, which stays open.
 */
package app.garlefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.reader.R;
import app.testing.TestServer;

/** Page 5: feedback reaches the server and is kept there; an empty text is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    @Before
    public void setUp() throws Exception {
        AccountPages.reset();
    }

    @Test
    public void feedbackIsSentAndKept() throws Exception {
        WL_NomalActivity activity = AccountPages.open(5);
        FeedbackFragment page = (FeedbackFragment) activity.fragment;
        // nanoTime makes the text unique, so the match below finds this test's feedback and not
        // one kept from an earlier run.
        String text = "The night theme is too dark " + System.nanoTime();
        page.suggestEdit.setText(text);
        page.nicknameEdit.setText("tester");
        activity.findViewById(R.id.dialog_btn_topic).performClick();
        TestServer.await(activity::isFinishing);
        assertEquals("提交反馈成功", AccountPages.toast());
        // The kept list is read again on each poll until some entry's content equals the sent
        // text.
        TestServer.await(() -> AccountPages.db().getJSONArray("feedback").stream()
                .anyMatch(kept -> text.equals(((JSONObject) kept).getString("content"))));
    }

    @Test
    public void anEmptyTextIsRefused() {
        WL_NomalActivity activity = AccountPages.open(5);
        activity.findViewById(R.id.dialog_btn_topic).performClick();
        // The empty text is refused at once with a toast, before anything is sent.
        assertEquals("请输入内容", AccountPages.toast());
        assertFalse(activity.isFinishing());
    }
}
