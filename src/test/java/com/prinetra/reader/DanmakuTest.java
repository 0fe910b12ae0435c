/*
 * Danmaku tests on chapter one of book 101 for the signed-in seed user. A hierarchy listener on
 * the reader's danmakuView collects the text of every view added to it, so a comment counts as
 * shown once its view has been added. One test posts a comment through the request API before
 * opening the reader and waits for it to run over the page. The other sends a comment through the
 * reader's menu dialogs and checks both the overlay and the controller's comment list.
 */
package com.prinetra.reader;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.garlefen.AccountPages;
import app.http2.HttpDispatcher;
import app.net.request.DanmakuRequest;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.testing.TestServer;
import stubserver.StubServer;

/** Danmaku: a chapter's comments run over the page (DanmuController), and one sent (DanmakuPresenter) shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DanmakuTest {

    /** The texts of the danmaku run over the page so far (each leaves when its run ends). */
    final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ReaderPages.reset();
        // Signing in is needed because the request and the send dialog use the user's openid.
        AccountPages.signIn("reader01", "reader123");
    }

    /** The tests post comments: the next tests get a fresh server. */
    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Chapter one of book 101 in the reader, with danmaku turned on in the settings. */
    WL_Reader danmakuOn() throws Exception {
        WL_Reader reader = ReaderPages.open("101", null).get();
        // The first turn leaves the cover for the chapter's first page, and the centre tap then
        // opens the reader's menu dialog.
        ReaderPages.next();
        ReaderPages.tap(0.5f, 0.5f);
        // The switch lives in the latest shown dialog, which is the menu just opened.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.aa_dm_pop_showdm).performClick();
        assertTrue(reader.danmakuOn);
        // The listener is added only after danmaku is on, so only views added from then on are
        // recorded.
        reader.danmakuView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // The cast assumes every child of danmakuView is a TextView.
                shown.add(((TextView) child).getText().toString());
            }

            // Removals are ignored, so shown keeps every text that ever appeared even after its
            // run ends.
            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return reader;
    }

    @Test
    public void theChaptersCommentsRunAsDanmaku() throws Exception {
        boolean[] sent = {false};
        // The comment is posted and confirmed by the server before the reader opens, so it is
        // already part of the chapter's comments when they are loaded.
        HttpDispatcher.executeRequest(new DanmakuRequest("101", "10101", "The lanterns are watching",
                UserSettings.getInstance().getUser().getOpenid(), bean -> sent[0] = bean.isSucess()));
        TestServer.await(() -> sent[0]);

        danmakuOn();
        ReaderPages.await(() -> shown.contains("The lanterns are watching"));
    }

    @Test
    public void aSentDanmakuShowsAndJoinsTheChaptersComments() throws Exception {
        WL_Reader reader = danmakuOn();
        ReaderPages.tap(0.5f, 0.5f);
        // Three dialogs in turn: the menu's send button opens the input dialog, which takes the
        // text and is confirmed with its topic button.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.aa_dm_pop_senddm).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(ViewIds.sent_to_suggest)).setText("Wren should run now");
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_btn_topic).performClick();
        // The sent text is checked at once, with no waiting, but reaching danmuController.comments
        // takes further steps, hence the await.
        assertTrue(shown.contains("Wren should run now"));
        ReaderPages.await(() -> reader.danmuController.comments.contains("Wren should run now"));
    }
}
