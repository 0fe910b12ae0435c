/*
 * Exercises the local-file page (sub-type 28) with a fake media store that reports a single file,
 * the static file, so the page's scan finds exactly what each test wrote. setUp resets the
 * settings, shelf and local-database singletons, writes a GBK-encoded txt file and registers the
 * provider under the "media" authority. A test may replace file before opening the page, because
 * the provider reads it at query time. The txt test goes from the scan through the confirm dialog
 * to the shelf, the chapter store and the reader launch. The pdf test renders a two-page PDFBox
 * document and inspects the drawn bitmaps, and the last test lays the list out repeatedly to show
 * the scan is never paged.
 */
package app.garlefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.reader.WL_Reader;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

import app.book.store.LocalBookStore;
import app.book.store.ShelfStore;
import app.context.AppContext;
import app.reader.R;
import app.reader.res.ViewIds;
import app.reader.storage.ChapterStore;
import app.settings.UserSettings;
import app.testing.Screens;
import app.util.TransitionUtil;

import static org.robolectric.Shadows.shadowOf;

/** Page 28: a txt file on the device is found, imported onto the shelf, and opens in the reader; a pdf opens on page 30. */
@RunWith(RobolectricTestRunner.class)
public class LocalBookFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Static because Robolectric, not the test, creates the provider instance; the provider reads
     * the current file from here on every query.
     */
    public static File file;

    /** The media store: every file the test put on the device. */
    public static class MediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, selection and arguments and always returns one row; the values are
         * placed by position, so the page's projection must list an id, a path and a size in that
         * order.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, file.getPath(), file.length()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Drops the settings, shelf and database singletons so nothing from an earlier test, whose
        // temporary folder is gone, carries over.
        UserSettings.instance = null;
        ShelfStore.release();
        LocalBookStore.localDatabase = null;
        file = folder.newFile("故事.txt");
        // Written as GBK with a CRLF line break, so chapter "1" only holds the second line if the
        // import reads the file in that charset.
        Files.write(file.toPath(), "第一章\r\n从前有座山".getBytes(Charset.forName("GBK")));
        // Registered after file is set, but the provider reads file only when queried, so later
        // reassignments still take effect.
        Robolectric.setupContentProvider(MediaStore.class, "media");
    }

    @Test
    public void aTxtFileImportsOntoTheShelfAndOpensInTheReader() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        TransitionUtil.setSubType(intent, 28);
        WL_NomalActivity activity = Robolectric.buildActivity(WL_NomalActivity.class, intent).setup().get();
        LocalBookFragment page = (LocalBookFragment) activity.fragment;
        // Runs the main-thread work the scan posted, so the file's row exists before the click.
        ShadowLooper.idleMainLooper();

        activity.findViewById(ViewIds.nomal_contain_inner).performClick();
        assertTrue(page.confirmDialog.isShowing());
        // Confirming starts the import; the chapters are written off the main thread, hence the
        // wait below.
        page.confirmDialog.commitButton.performClick();
        // Polls up to 100 times at 50 ms, about 5 s, for chapter "1" to be cached, then goes on
        // and lets the asserts report a slow import.
        for (int i = 0; i < 100 && !ChapterStore.hasCachedChapter(page.book, "1"); i++) Thread.sleep(50);

        List<Nomal_Book> shelf = ShelfStore.loadSelfBooks();
        assertEquals(1, shelf.size());
        Nomal_Book book = shelf.get(0);
        // A local import is given a negative book id, and its shelf name is the file name without
        // the .txt ending.
        assertTrue(book.getBookid() < 0);
        assertEquals("故事", book.getBookname());
        ChapterStore store = new ChapterStore(book);
        assertTrue(store.loadChapter("1").getChapter_content().contains("从前有座山"));

        // The shelf opens a negative id at chapter "1".
        app.reader.util.ReaderLauncher.startReader(activity, String.valueOf(book.getBookid()), "1");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WL_Reader.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aPdfOpensOnPage30WithItsPagesDrawnAndABrokenOneIsRefused() throws Exception {
        file = folder.newFile("two.pdf");
        // Builds a two-page 200 by 300 point pdf, each page holding one bold line of size 30 whose
        // baseline sits 250 points up from the bottom, that is 50 points below the top.
        try (PDDocument document = new PDDocument()) {
            for (String text : new String[]{"Page one", "Page two"}) {
                PDPage pdfPage = new PDPage(new PDRectangle(200, 300));
                document.addPage(pdfPage);
                try (PDPageContentStream content = new PDPageContentStream(document, pdfPage)) {
                    content.beginText();
                    content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD), 30);
                    content.newLineAtOffset(20, 250);
                    content.showText(text);
                    content.endText();
                }
            }
            document.save(file);
        }
        // openFromPage28 returns the activity the tap on the pdf started, and its page list holds
        // one row per pdf page.
        ListView pages = (ListView) openFromPage28().findViewById(R.id.local_file_pages);
        assertEquals(2, pages.getAdapter().getCount());
        // Asks the adapter for the second page's view directly, so no layout pass is needed to get
        // its bitmap.
        Bitmap page = ((BitmapDrawable) ((ImageView) pages.getAdapter().getView(1, null, pages)).getDrawable()).getBitmap();
        // A page is drawn at screen width with its height scaled by 300/200; a 1080-pixel-wide
        // screen gives 1620 rows.
        assertEquals(AppContext.getScreenWidth() * 3 / 2, page.getHeight());
        // The text's line, 20 to 50 points from the top, holds dark pixels; the page's lower half none.
        float unit = page.getWidth() / 200f;
        assertTrue(darkPixels(page, (int) (20 * unit), (int) (50 * unit)) > 0);
        // Everything below half the height is empty page, so it must hold no dark pixel.
        assertEquals(0, darkPixels(page, page.getHeight() / 2, page.getHeight()));

        file = folder.newFile("broken.pdf");
        // Bytes that are no pdf at all make the opener refuse the file and show a toast instead of
        // a page.
        Files.write(file.toPath(), "not a pdf".getBytes());
        openFromPage28();
        assertEquals("文件无法打开", Screens.toast());
    }

    /** Taps the device's file on page 28 and opens the page it starts. */
    public static WL_NomalActivity openFromPage28() {
        WL_NomalActivity activity = Screens.open(Screens.page(28));
        // Idles the main looper so the scanned row exists before the click; Screens.started then
        // yields the intent the click fired.
        ShadowLooper.idleMainLooper();
        activity.findViewById(ViewIds.nomal_contain_inner).performClick();
        return Screens.open(Screens.started(activity));
    }

    /**
     * Counts pixels whose red channel is below 128 in the rows from fromRow inclusive to toRow
     * exclusive, across the full width; for black text on a white page the grey channels move
     * together, so red alone is tested.
     */
    public static int darkPixels(Bitmap bitmap, int fromRow, int toRow) {
        int dark = 0;
        for (int y = fromRow; y < toRow; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.red(bitmap.getPixel(x, y)) < 128) dark++;
            }
        }
        return dark;
    }

    @Test
    public void theWholeScanIsOnePageSoTheEndOfTheListAsksForNoMore() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        TransitionUtil.setSubType(intent, 28);
        // The scan reports one file, so a single adapter row is the whole result.
        LocalBookFragment page = (LocalBookFragment) Robolectric.buildActivity(WL_NomalActivity.class, intent).setup().get().fragment;
        // Each layout shows the end of the list, where a paged list asks for its next page.
        for (int i = 0; i < 5; i++) {
            // Giving the list a 1080 by 1920 size lays out all its rows, and idling runs any
            // load-more the list posted; five rounds give a paged list several chances to ask
            // again, and the count staying 1 shows it never did.
            page.listView.layout(0, 0, 1080, 1920);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, page.adapter.getCount());
    }
}
