/*
 * Exercises the main screen's shelf tab end to end against the test server. Books reach the shelf
 * the way a reader adds them, through the book page's shelf button. openShelf then shows
 * WL_MainActivity on the shelf tab, and row lays the list out to reach one row. Results are
 * checked in three places: the intents a tap starts, ShelfStore's stored books and
 * BookshelfFragment's fields. showAgain switches tabs and back so the shelf shows again with fresh
 * data.
 */
package app.garlefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.main.WL_MainActivity;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.reader.WL_Reader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import app.book.store.ShelfStore;
import app.core.pages.LoginPromptFragment;
import app.popup.BookLongPressPopup;
import app.reader.R;
import app.reader.storage.ChapterStore;
import app.reader.util.ReaderLauncher;
import app.settings.UserSettings;
import app.testing.Screens;
import app.testing.TestServer;
import app.util.TransitionUtil;
import reader.draw.IntentIds;

/** The shelf tab of WL_MainActivity (books added from their page, opening, the long-press popup, edit mode, updates, sign-in, the guest shelf on login, the header) and reading history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BookshelfTest {
    static final String TITLE = "The Lantern Keeper's Daughter";

    @Before
    public void setUp() throws Exception {
        AccountPages.reset();
        // editMode is a static field, so a test that ends in edit mode would otherwise start the
        // next one there.
        BookshelfFragment.editMode = false;
    }

    /** Adds the book to the shelf from its page, as a reader does. */
    static void addFromBookPage(String bookId, String title) throws Exception {
        WL_NomalActivity page = Screens.open(Screens.page(1).putExtra("key_bookid", bookId));
        // The shelf button is only tapped after the title shows, that is, after the book's details
        // have loaded.
        Screens.awaitText(page, title);
        page.findViewById(R.id.book_page_shelf).performClick();
    }

    /** WL_MainActivity on its shelf tab. */
    static WL_MainActivity openShelf() throws Exception {
        WL_MainActivity main = Robolectric.buildActivity(WL_MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.aa_main_bf)).setChecked(true);
        AccountPages.idle();
        return main;
    }

    /** Leaves the shelf tab for the store and comes back, as a reader does. */
    static void showAgain(WL_MainActivity main) throws Exception {
        ((RadioButton) main.findViewById(R.id.aa_main_bookshop)).setChecked(true);
        AccountPages.idle();
        ((RadioButton) main.findViewById(R.id.aa_main_bf)).setChecked(true);
        // Coming back to the shelf tab makes it show again, which the tests use to see data that
        // changed while it was away.
        AccountPages.idle();
    }

    /** The shelf row of the given place among the books (below the header). */
    static View row(WL_MainActivity main, int index) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.bookshelf_recycler);
        // Measuring and laying out at 1080 by 4800 pixels makes the list create holders for its
        // rows, since findViewHolderForAdapterPosition finds holders only for laid-out rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4800);
        // Adapter position 0 is the header, so book index 0 sits at position 1.
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    @Test
    public void aBookAddedFromItsPageIsOnTheShelfAndOpensFromThere() throws Exception {
        addFromBookPage("101", TITLE);
        WL_MainActivity main = openShelf();
        Screens.awaitText(main, TITLE);

        row(main, 0).performClick();
        // The tap starts the reader for book 101; the test reads back the started intent instead
        // of running the reader.
        Intent reader = Screens.started(main);
        assertEquals(WL_Reader.class.getName(), reader.getComponent().getClassName());
        assertEquals("101", IntentIds.fromIntent(reader).getBookId());
    }

    @Test
    public void theLongPressPopupDeletesDownloadsTipsAndShowsDetails() throws Exception {
        addFromBookPage("101", TITLE);
        WL_MainActivity main = openShelf();
        BookshelfFragment shelf = main.shelfFragment;
        BookLongPressPopup popup = shelf.itemDecoration;

        row(main, 0).performLongClick();
        assertTrue(popup.isShowing());
        assertEquals(TITLE, popup.nameText.getText().toString());
        popup.findView(R.id.load).performClick();
        Intent download = Screens.started(main);
        // The download entry starts page 19, which is then opened by hand to check its chapter
        // list.
        assertEquals(19, TransitionUtil.getSubType(download));
        // Storage permissions are granted before the page opens, and its permission popup is then
        // closed.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BookChapterFragment downloadPage = (BookChapterFragment) Screens.open(download).fragment;
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_permission_close).performClick();
        // The wait ends once the page's chapter list holds five chapters.
        TestServer.await(() -> downloadPage.chapters != null && downloadPage.chapters.size() == 5);
        row(main, 0).performLongClick();
        popup.findView(R.id.book_info).performClick();
        Intent details = Screens.started(main);
        // Details opens the book page, number 1, for the same book id.
        assertEquals(1, TransitionUtil.getSubType(details));
        assertEquals("101", details.getStringExtra("key_bookid"));

        // A guest is asked to sign in first; a signed-in reader gets the tip popup.
        row(main, 0).performLongClick();
        popup.findView(R.id.ticket).performClick();
        assertTrue(popup.accessChecker.loginDialog.isShowing());
        popup.accessChecker.loginDialog.dismiss();
        AccountPages.signIn("richreader", "rich123");
        popup.findView(R.id.ticket).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(popup.isShowing());

        row(main, 0).performLongClick();
        popup.findView(R.id.delete).performClick();
        // Deleting from the popup removes the book from storage and from the fragment's list,
        // leaving the empty-shelf text.
        assertFalse(ShelfStore.containsBookId("101"));
        assertTrue(shelf.books.isEmpty());
        assertTrue(Screens.text(main).contains("您还没有收藏书籍"));
    }

    @Test
    public void editModeDeletesTheSelectedBooksAndThenAllForGood() throws Exception {
        addFromBookPage("101", TITLE);
        addFromBookPage("102", "Salt and Iron");
        addFromBookPage("103", "The Clockwork Orchard");
        WL_MainActivity main = openShelf();
        BookshelfFragment shelf = main.shelfFragment;
        // Three books were added above, so the shelf holds three.
        assertEquals(3, shelf.books.size());
        // The first book is read, so chapters of it are kept on the device.
        row(main, 0).performClick();
        ActivityController<WL_Reader> reader = Robolectric.buildActivity(WL_Reader.class, Screens.started(main)).setup();
        TestServer.await(() -> reader.get().opened);
        // The reader goes through pause, stop and destroy, so its lifecycle has ended before the
        // shelf is used again.
        reader.pause().stop().destroy();
        Nomal_Book read = ShelfStore.findBookById(shelf.books.get(0).getNovelid());
        File cache = new File(ChapterStore.getBookDir(String.valueOf(read.getBookid())));
        // The book's chapter folder must hold files now, so the delete below has something to
        // remove.
        assertTrue(cache.list().length > 0);

        main.findViewById(R.id.bookshelf_more).performClick();
        // The more button enters edit mode, which shows the bottom delete bar.
        assertEquals(View.VISIBLE, main.findViewById(R.id.aa_self_alter_bottom_new).getVisibility());
        row(main, 0).performClick();
        row(main, 2).performClick();
        // Only row's layout pass runs here; no row is tapped.
        row(main, 0);
        main.findViewById(R.id.aa_self_alter_bottom_new).performClick();
        assertTrue(shelf.deleteDialog.isShowing());
        shelf.deleteDialog.commitButton.performClick();
        // Rows 0 and 2 were selected, so deleting them leaves only the middle book of the three.
        assertEquals(1, shelf.books.size());
        // read is the first shelf book, one of the two deleted.
        assertFalse(ShelfStore.containsBook(read.getBookid()));
        // Its chapter files go (the chapter and catalogue deletes run at once, so the emptied folder may stay).
        TestServer.await(() -> !cache.exists() || cache.list().length == 0);
        String kept = shelf.books.get(0).getNovelid();

        main.findViewById(R.id.bookshelf_more).performClick();
        main.findViewById(R.id.bookshelf_choose).performClick();
        // After the choose button the selection holds one book, the only one left.
        assertEquals(1, shelf.selectedBooks.size());
        main.findViewById(R.id.aa_self_alter_bottom_new).performClick();
        shelf.deleteDialog.commitButton.performClick();
        assertTrue(shelf.books.isEmpty());
        assertFalse(ShelfStore.containsBookId(kept));

        // After a restart the shelf is still empty.
        ShelfStore.release();
        main = openShelf();
        assertTrue(main.shelfFragment.books.isEmpty());
        assertTrue(ShelfStore.loadAllBooks().isEmpty());
    }

    @Test
    public void theUpdateCheckMarksABookWhoseServerHasANewerChapter() throws Exception {
        addFromBookPage("101", TITLE);
        // The shelf learnt of the book before its last chapter came out.
        Nomal_Book book = ShelfStore.findBook(101);
        // Setting the stored time 3600 below what the book page saved makes the server's time the
        // newer one.
        long latest = book.getUpdatetime();
        book.setUpdatetime(latest - 3600);
        ShelfStore.saveReadRecord(book);
        addFromBookPage("102", "Salt and Iron");

        WL_MainActivity main = openShelf();
        // The check sets hasupdata on 101 and stores the server's newer time; 102 was saved
        // unchanged, so it is not marked.
        TestServer.await(() -> ShelfStore.findBook(101).isHasupdata());
        assertEquals(latest, ShelfStore.findBook(101).getUpdatetime());
        assertFalse(ShelfStore.findBook(102).isHasupdata());
        showAgain(main);
        // After showing again, the shelf's own rows carry the flag: true for 101 only.
        for (Bean_Book shown : main.shelfFragment.books) {
            assertEquals(shown.getNovelid().equals("101"), shown.isHasUpdate());
        }
    }

    @Test
    public void theSignEntryAsksAGuestToSignInAndShowsAReadersSignState() throws Exception {
        WL_MainActivity main = openShelf();
        main.findViewById(R.id.bookshelf_head_sign).performClick();
        // A guest's tap on the sign entry starts page 3 instead of the sign page.
        assertEquals(3, TransitionUtil.getSubType(Screens.started(main)));

        AccountPages.signIn("reader01", "reader123");
        showAgain(main);
        TextView sign = (TextView) main.findViewById(R.id.bookshelf_head_sign);
        AccountPages.idle();
        // The header shows 签到 for a reader who has not signed in today.
        assertEquals("签到", sign.getText().toString());

        // The sign-in page (a web page of the server) signs the reader in for today.
        while (Screens.started(main) != null) {
            // what the store tab opened meanwhile
        }
        sign.performClick();
        String url = Screens.started(main).getStringExtra("key_nomal_url");
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        // Only the status is checked; fetching the page is what signs the reader in.
        assertEquals(200, page.getResponseCode());
        showAgain(main);
        // The header text comes from the server, so it is polled after the shelf shows again until
        // it reads 已签到.
        TestServer.await(() -> sign.getText().toString().equals("已签到"));
    }

    @Test
    public void theGuestShelfMovesToTheReaderOnSigningInFromTheShelf() throws Exception {
        addFromBookPage("101", TITLE);
        WL_MainActivity main = openShelf();
        main.findViewById(R.id.bookshelf_head_sign).performClick();
        // The intent the sign entry started is the login prompt, opened here so the test signs in
        // through its form.
        WL_NomalActivity login = Screens.open(Screens.started(main));
        LoginPromptFragment page = (LoginPromptFragment) login.fragment;
        page.usernameInput.setText("reader01");
        page.passwordInput.setText("reader123");
        page.agreementCheckBox.setChecked(true);
        login.findViewById(R.id.nomal_login).performClick();
        TestServer.await(login::isFinishing);

        String userId = UserSettings.getInstance().getUser().getUserid();
        // The guest's shelf now lives in a database named by the new user's id followed by
        // tr_mybook1.db.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(userId + "tr_mybook1.db").exists());
        assertTrue(ShelfStore.isSelfBook("101"));
        showAgain(main);
        // 101, added as a guest, is the first book on the reader's shelf.
        assertEquals("101", main.shelfFragment.books.get(0).getNovelid());
    }

    @Test
    public void readingHistoryListsWhatWasReadContinuesItAddsToTheShelfAndDeletes() throws Exception {
        // The server keeps what a signed-in reader read last: a bought chapter.
        AccountPages.signIn("richreader", "rich123");
        WL_NomalActivity bookPage = Screens.open(Screens.page(1).putExtra("key_bookid", "102"));
        // The launcher only starts an intent; the reader is then built from that intent and run
        // until it has opened the chapter.
        ReaderLauncher.startReader(bookPage, "102", "10204");
        ActivityController<WL_Reader> reader = Robolectric.buildActivity(WL_Reader.class, Screens.started(bookPage)).setup();
        TestServer.await(() -> reader.get().opened);
        reader.pause().stop().destroy();

        WL_NomalActivity activity = Screens.open(Screens.page(22));
        ReadHistoryFragment history = (ReadHistoryFragment) activity.fragment;
        Screens.awaitText(activity, "继续阅读：您上次读到《Salt and Iron》 Chapter 4: The Clerk's Room");
        // One book read gives one history row.
        assertEquals(1, history.listAdapter.getCount());

        history.lastReadInnerView.performClick();
        Intent continued = Screens.started(activity);
        assertEquals(WL_Reader.class.getName(), continued.getComponent().getClassName());
        // Continuing reopens the exact chapter, 10204, not just the book.
        assertEquals("10204", IntentIds.fromIntent(continued).getTopicId());

        View more = activity.findViewById(R.id.aa_rh_more_id);
        more.performClick();
        assertTrue(history.popupWindow.isShowing());
        history.popupView.findViewById(R.id.aa_rh_pop_bf).performClick();
        // The popup's add entry puts 102 on the shelf.
        assertTrue(ShelfStore.isSelfBook("102"));

        more.performClick();
        history.popupView.findViewById(R.id.aa_rh_pop_dele).performClick();
        Screens.awaitText(activity, history.getEmptyText());
        assertTrue(ShelfStore.loadHistoryBooks().isEmpty());
        // Deleting the history clears only the history; 102 stays on the shelf.
        assertTrue(ShelfStore.isSelfBook("102"));
    }

    @Test
    public void offlineASignedInReadersShelfOpens() throws Exception {
        AccountPages.signIn("reader01", "reader123");
        TestServer.unreachable(() -> {
            WL_MainActivity main = openShelf();
            AccountPages.idle();
            assertTrue(main.shelfFragment.isResumed());
        });
    }

    @Test
    public void theHeaderShowsTheServersRecommendationsAndTheEntriesOpenTheirPages() throws Exception {
        WL_MainActivity main = openShelf();
        BookshelfFragment shelf = main.shelfFragment;
        // Both the recommended reader item and the recommended book come from the server, so the
        // header checks wait for both.
        TestServer.await(() -> shelf.userRecommend != null && shelf.recommendBook != null);
        Screens.awaitText(main, shelf.userRecommend.getBookname());
        assertEquals(View.VISIBLE, shelf.bottomLayout.getVisibility());

        shelf.headBookLayout.performClick();
        // The header book opens page 66; the other entries open the recommended book, history (22)
        // and search (7).
        assertEquals(66, TransitionUtil.getSubType(Screens.started(main)));
        main.findViewById(R.id.bookshelf_layout).performClick();
        assertEquals(shelf.recommendBook.getNovelid(), Screens.started(main).getStringExtra("key_bookid"));
        main.findViewById(R.id.bookshelf_record).performClick();
        assertEquals(22, TransitionUtil.getSubType(Screens.started(main)));
        // Search drops a tap within 500 ms of the last one; the test's clock starts near zero.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        main.findViewById(R.id.bookshelf_search).performClick();
        assertEquals(7, TransitionUtil.getSubType(Screens.started(main)));
    }
}
