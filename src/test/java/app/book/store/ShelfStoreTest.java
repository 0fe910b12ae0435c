/*
 * Checks the shelf store's rules. A guest's shelf is copied to a per-user database on login, and
 * another user or signing out switches databases. History is ordered by last read. Local files get
 * negative ids. Deleting a book removes it from the shelf while author drafts still save. Every
 * test resets AppContext, UserSettings, the shelf store's open database and the local book and
 * draft databases, so none of them carries over from an earlier test.
 */
package app.book.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.dbbean.Nomal_Book;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.author.data.AuthorChapter;
import app.author.db.AuthorChapterDao;
import app.context.AppContext;
import app.settings.UserSettings;

/** The shelf's store rules: guest and user databases, local ids, history order, delete. */
@RunWith(RobolectricTestRunner.class)
public class ShelfStoreTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        UserSettings.instance = null;
        // release drops the open shelf database, so the next call opens the one for the current
        // user or guest.
        ShelfStore.release();
        LocalBookStore.localDatabase = null;
        AuthorChapterDao.dbInstance = null;
    }

    public static Nomal_Book book(long id, int self, int history) {
        Nomal_Book book = new Nomal_Book();
        book.setBookid(id);
        book.setBookname("book " + id);
        book.setBook_self(self);
        book.setBook_history(history);
        return book;
    }

    @Test
    public void guestShelfMovesToTheUsersOwnDatabaseOnLogin() {
        // Self 1 and history 0 put the book on the shelf without a history entry.
        ShelfStore.saveReadRecord(book(7, 1, 0));
        assertNotNull(ShelfStore.findBook(7));

        UserSettings.getInstance().login("{\"userid\":\"42\",\"username\":\"\"}");
        // The guest's books are carried into the signed-in user's database, which is named with
        // the user id in front.
        ShelfStore.migrateToUser();

        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("42tr_mybook1.db").exists());
        assertEquals(1, ShelfStore.loadSelfBooks().size());
        assertEquals(7, ShelfStore.loadSelfBooks().get(0).getBookid());

        // Another user starts with an empty shelf of their own.
        UserSettings.getInstance().login("{\"userid\":\"43\",\"username\":\"\"}");
        // release is needed after a login change, otherwise the store would keep using user 42's
        // database.
        ShelfStore.release();
        assertNull(ShelfStore.findBook(7));

        // Signed out, the device's guest shelf is used again.
        UserSettings.getInstance().logout();
        ShelfStore.release();
        // After logout the guest database still has book 7, so migration left the guest's copy in
        // place.
        assertTrue(ShelfStore.isSelfBook("7"));
    }

    @Test
    public void historyIsOrderedByLastRead() throws InterruptedException {
        ShelfStore.saveReadRecord(book(1, 0, 1));
        // The short sleeps keep the read times apart so the order cannot tie.
        Thread.sleep(5);
        ShelfStore.saveReadRecord(book(2, 0, 1));
        Thread.sleep(5);
        // Saving book 1 again updates its last read time and moves it to the front, ahead of book
        // 2, which was read later than book 1's first save.
        ShelfStore.saveReadRecord(ShelfStore.findBook(1));

        List<Nomal_Book> history = ShelfStore.loadHistoryBooks();
        assertEquals(1, history.get(0).getBookid());
        assertEquals(2, history.get(1).getBookid());
    }

    @Test
    public void localBooksGetNegativeIdsFoundByTheirText() {
        for (String path : new String[]{"/sdcard/a.txt", "/sdcard/b.txt"}) {
            Bean_Book file = new Bean_Book();
            file.setNovelid(path);
            file.setBookname(path);
            LocalBookStore.saveBook(file);
            // The local row is converted to a shelf book; its path ends up in bookimage, which the
            // assertions below check.
            Nomal_Book book = BookConverter.toNomalBookFromLocal(LocalBookStore.findBook(path));
            book.setBook_self(1);
            ShelfStore.saveReadRecord(book);
        }
        // The id counts the local rows, this book's own included: the first import is -2.
        assertEquals("/sdcard/a.txt", ShelfStore.findBookById("-2").getBookimage());
        assertEquals("/sdcard/b.txt", ShelfStore.findBookById("-3").getBookimage());
        assertTrue(ShelfStore.isSelfBook("-3"));
    }

    @Test
    public void deleteTakesTheBookOffTheShelfForGoodWhileDraftsStillSave() {
        ShelfStore.saveReadRecord(book(5, 1, 1));
        // Deleting is followed by release so the checks read from a newly opened database rather
        // than memory.
        ShelfStore.deleteBook(ShelfStore.findBookById("5"));
        ShelfStore.release();
        assertNull(ShelfStore.findBook(5));
        // The deleted book is gone from both the shelf and the history lists.
        assertTrue(ShelfStore.loadSelfBooks().isEmpty());
        assertTrue(ShelfStore.loadHistoryBooks().isEmpty());

        AuthorChapter draft = new AuthorChapter();
        draft.setChapterId(9L);
        draft.setBookId("5");
        draft.setContent("draft text");
        // Draft storage is a separate database from the shelf, so deleting a shelf book must not
        // stop drafts for that book id from saving.
        AuthorChapterDao.saveChapter(draft);
        assertEquals("draft text", AuthorChapterDao.findChapterById(9L).getContent());
    }
}
