package com.prinetra.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.prinetra.main.WL_NomalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.garlefen.AccountPages;
import app.garlefen.BookChapterFragment;
import app.reader.res.ViewIds;
import app.testing.TestServer;
import stubserver.StubServer;

/** Offline download [19], from the reader's settings: the chapters are fetched and cached, then read without the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadTest {

    @Before
    public void setUp() throws Exception {
        ReaderPages.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    ActivityController<WL_NomalActivity> page;

    /**
     * The download spends coins, or the test stops the server: the next tests get a fresh one. The
     * page leaves the EventBus, which the next test's download page uses.
     */
    @After
    public void tearDown() {
        StubServer.stop();
        page.pause().stop().destroy();
    }

    /** Opens the download page from the reader's settings and lets it load the catalogue. */
    BookChapterFragment openDownload(Activity reader) throws Exception {
        ReaderPages.tap(0.5f, 0.5f);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.wl_bookifo_loadbook).performClick();
        page = Robolectric.buildActivity(WL_NomalActivity.class, shadowOf(reader).getNextStartedActivity()).setup();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.popup_permission_close).performClick();
        BookChapterFragment download = (BookChapterFragment) page.get().fragment;
        ReaderPages.await(() -> download.chapterAdapter != null);
        return download;
    }

    @Test
    public void aDownloadedBookReadsWithTheServerUnreachable() throws Exception {
        AccountPages.signIn("richreader", "rich123");
        ActivityController<WL_Reader> reader = ReaderPages.open("102", null);
        BookChapterFragment download = openDownload(reader.get());
        assertEquals(5, download.chapters.size());
        download.rootView.findViewById(ViewIds.aa_load_all).performClick();
        ReaderPages.await(() -> download.progressBar.getState() == 104);
        assertEquals(5, download.progressBar.getProgress());
        reader.pause().stop().destroy();

        TestServer.unreachable(() -> {
            ReaderPages.open("102", "10205");
            assertEquals("10205", ReaderPages.tid());
            assertTrue(ReaderPages.shows("Winter"));
        });
    }

    @Test
    public void aUserWithoutBalanceGetsTheFreeChaptersOnly() throws Exception {
        AccountPages.signIn("reader01", "reader123");
        BookChapterFragment download = openDownload(ReaderPages.open("102", null).get());
        download.rootView.findViewById(ViewIds.aa_load_all).performClick();
        Thread downloader = BookChapterFragment.downloadThreads.get(102L);
        ReaderPages.await(() -> download.progressBar.getState() == 107);
        assertEquals(3, download.progressBar.getProgress());
        // the refused chapter stops the download thread, and the page keeps offering the recharge
        downloader.join(5000);
        assertFalse(downloader.isAlive());
        ReaderPages.step();
        assertEquals(107, download.progressBar.getState());
    }
}
