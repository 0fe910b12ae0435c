/*
 * Tests how a local file becomes readable. Encoding detection tells GBK from UTF-8 and sizes are
 * formatted. A text cache saved through TextCrypto opens in ChapterStore as a one-chapter book. An
 * epub's text is read in spine order. Files are written into a JUnit temporary folder that is
 * removed after each test. AppContext and UserSettings are reset first.
 */
package app.book.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.reader.otherread.ReadEPubActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.context.AppContext;
import app.reader.storage.ChapterStore;
import app.settings.UserSettings;
import app.util.FileSizeFormatter;
import app.util.JsonUtil;
import reader.draw.ChapterInfo;
import reader.view.TextCrypto;

/** A local file's way in: its encoding, the text cache the reader opens, an epub's text. */
@RunWith(RobolectricTestRunner.class)
public class LocalFileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        UserSettings.instance = null;
    }

    @Test
    public void txtEncodingTellsGbkFromUtf8() throws Exception {
        File gbk = folder.newFile("gbk.txt");
        // The same Chinese text is encoded both ways, so only the bytes differ between the two
        // files.
        Files.write(gbk.toPath(), "第一章 开始".getBytes(Charset.forName("GBK")));
        File utf8 = folder.newFile("utf8.txt");
        Files.write(utf8.toPath(), "第一章 开始".getBytes(StandardCharsets.UTF_8));
        assertEquals("GBK", FileSizeFormatter.detectEncoding(gbk.getPath()));
        assertEquals("UTF-8", FileSizeFormatter.detectEncoding(utf8.getPath()));
        // 1536 bytes are 1.5 times 1024, so the size is shown with one decimal in KB.
        assertEquals("1.5KB", FileSizeFormatter.format(1536));
    }

    @Test
    public void textCacheOpensInTheReadersStoreAsChapterOne() {
        Nomal_Book book = new Nomal_Book();
        // Book and chapter ids of -1 and 1 match the bid and tid the cache is saved under below.
        book.setBookid(-1);
        ChapterInfo chapterInfo = new ChapterInfo("1", "");
        chapterInfo.setChapter_content("line one\r\nline two");
        Nomal_Chapter chapter = new Nomal_Chapter();
        chapter.setBid("-1");
        chapter.setTid("1");
        chapter.setTitle("");
        // Next and previous chapter ids of 0, so the chapter has no neighbours, which the store's
        // first and last checks rely on.
        chapter.setNextTid("0");
        chapter.setPreTid("0");
        chapterInfo.setNomal_chapter(chapter);

        // The cache is the chapter info serialized to JSON and saved under book -1, chapter 1; the
        // call returns whether the save worked.
        assertTrue(TextCrypto.saveTextCache("-1", "1", JsonUtil.toJson(chapterInfo)));

        // The store is built from the book alone and finds its single chapter in the cache saved
        // above.
        ChapterStore store = new ChapterStore(book);
        assertEquals(1, store.getChapters().size());
        assertEquals("1", store.getFirstChapterId());
        assertTrue(store.isLastChapter("1"));
        // endsWith, since the loaded content may carry more in front of the saved text.
        assertTrue(store.loadChapter("1").getChapter_content().endsWith("line one\r\nline two"));
    }

    @Test
    public void epubTextFollowsTheSpine() throws Exception {
        File epub = folder.newFile("book.epub");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(epub))) {
            put(zip, "mimetype", "application/epub+zip");
            // b.xhtml is stored before a.xhtml, so the expected order can only come from the spine
            // in content.opf, not from the zip's entry order.
            put(zip, "OEBPS/b.xhtml", "<html><head><title>t</title></head><body><p>Second part</p></body></html>");
            put(zip, "OEBPS/a.xhtml", "<html><head><title>t</title></head><body><p>First part</p></body></html>");
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?><opf:package xmlns:opf=\"http://www.idpf.org/2007/opf\">"
                    + "<opf:manifest><opf:item id=\"a\" href=\"a.xhtml\" media-type=\"application/xhtml+xml\"/>"
                    + "<opf:item id=\"b\" href=\"b.xhtml\" media-type=\"application/xhtml+xml\"/></opf:manifest>"
                    + "<opf:spine><opf:itemref idref=\"a\"/><opf:itemref idref=\"b\"/></opf:spine></opf:package>");
        }
        // Each part's text is followed by a blank line, and the head's title text does not appear.
        assertEquals("First part\n\nSecond part\n\n", ReadEPubActivity.readText(epub.getPath()).toString());
    }

    public static void put(ZipOutputStream zip, String name, String text) throws Exception {
        // Each entry holds UTF-8 text; closeEntry must come before the next putNextEntry.
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
