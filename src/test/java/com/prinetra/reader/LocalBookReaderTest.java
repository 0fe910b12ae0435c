/*
 * Imports a GBK-encoded txt file through the local book page 28 and reads it in the reader. Setup
 * writes the file into a temporary folder, puts it into LocalBookFragmentTest's static file field
 * and registers that class's MediaStore provider under the "media" authority. The test confirms
 * the import, waits until chapter "1" is cached and takes the book id from the shelf. It then
 * opens the reader and expects a one-chapter catalogue showing the file's first line.
 */
package com.prinetra.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.Charset;
import java.nio.file.Files;

import app.book.store.LocalBookStore;
import app.book.store.ShelfStore;
import app.garlefen.LocalBookFragment;
import app.garlefen.LocalBookFragmentTest;
import app.reader.res.ViewIds;
import app.reader.storage.ChapterStore;
import app.reader.util.ReaderLauncher;
import app.testing.Screens;

/** A txt file imported on page 28 opens in the reader: its text as chapter "1" of a one-chapter catalogue. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalBookReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        ReaderPages.reset();
        // Clearing the static database makes LocalBookStore start over instead of reusing a store
        // from an earlier test.
        LocalBookStore.localDatabase = null;
        // LocalBookFragmentTest.file is static, so each test's file replaces the previous one.
        LocalBookFragmentTest.file = folder.newFile("Night Walk.txt");
        Files.write(LocalBookFragmentTest.file.toPath(),
                "The first lamp on the hill went out at nine.\r\nNobody had touched it.".getBytes(Charset.forName("GBK")));
        Robolectric.setupContentProvider(LocalBookFragmentTest.MediaStore.class, "media");
    }

    @Test
    public void anImportedTxtBookOpensInTheReaderWithItsText() throws Exception {
        WL_NomalActivity shelf = Screens.open(Screens.page(28));
        LocalBookFragment page = (LocalBookFragment) shelf.fragment;
        // One step lets the page finish its first load before the row is tapped.
        ReaderPages.step();
        shelf.findViewById(ViewIds.nomal_contain_inner).performClick();
        // The import only runs once the confirm dialog's commit button is pressed.
        page.confirmDialog.commitButton.performClick();
        ReaderPages.await(() -> ChapterStore.hasCachedChapter(page.book, "1"));

        // The imported book is expected to be the first on the shelf.
        String bid = String.valueOf(ShelfStore.loadSelfBooks().get(0).getBookid());
        ReaderLauncher.startReader(shelf, bid, "1");
        WL_Reader reader = Robolectric.buildActivity(WL_Reader.class, shadowOf(shelf).getNextStartedActivity()).setup().get();
        ReaderPages.await(() -> reader.opened);
        assertEquals(1, reader.getChapterStore().getChapters().size());
        assertEquals("1", ReaderPages.tid());
        assertTrue(ReaderPages.shows("The first lamp on the hill went out at nine."));
    }
}
