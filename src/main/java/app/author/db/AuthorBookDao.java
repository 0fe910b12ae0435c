/*
 * Reads and writes AuthorBook objects through the result of h.j.a.a.b. That result is stored in
 * dbInstance on the first getDatabase call, made with "authorbook.db", version 1 and a listener
 * whose a method has an empty body. findBookById and findBookByStringId look books up, and
 * saveBook picks between two write calls depending on whether a lookup finds the book.
 * saveBookFromBean converts a Bean_Book first and then calls saveBook. A caught h.j.a.c.b is
 * printed and turned into null, false or nothing.
 */
package app.author.db;

import android.text.TextUtils;

import app.author.data.AuthorBook;
import app.book.store.BookConverter;
import com.prinetra.commont.bean.Bean_Book;
import app.context.AppContext;

public class AuthorBookDao {

    public static h.j.a.a dbInstance;

    public static class AuthorBookUpgradeListener implements h.j.a.a.c {

        @Override
        public void
        a(h.j.a.a database, int oldVersion, int newVersion) {

        }
    }

    public static h.j.a.a
    getDatabase() {
        // Only a call that finds dbInstance null runs h.j.a.a.b; later calls return the same
        // object. Because the field is public and static, code outside this class can also replace
        // it.
        if (dbInstance == null)
            dbInstance = h.j.a.a.b(AppContext.getContext(), "authorbook.db", 1,
                    new AuthorBookUpgradeListener());
        return dbInstance;
    }

    /**
     * 根据ID查找作品
     */
    public static AuthorBook findBookById(long bookid) {
        AuthorBook book = null;
        try {
            book = getDatabase().m(AuthorBook.class,bookid);
        } catch (h.j.a.c.b e) {
            e.printStackTrace();
        }
        return book;
    }

    public static AuthorBook findBookByStringId(String id) {
        // Empty or non-digit strings return null before any parsing, so "12a" gives null and "42"
        // looks up 42. A digit string too large for a long, such as twenty nines, makes
        // Long.parseLong throw NumberFormatException to the caller.
        if (TextUtils.isEmpty(id) || ! TextUtils.isDigitsOnly(id))
            return null;
        return findBookById(Long.parseLong(id));
    }

    public static boolean saveBook(AuthorBook book) {
        // A failed lookup also returns null, which sends the book down the first-save branch.
        AuthorBook oldBook = findBookById(book.getBookId());
        boolean result = false;
        try
        {
            if (oldBook != null) {
                book.setUpdateTime(System.currentTimeMillis());
                getDatabase().x(book);
                result = true;
            }
            else {
                // Creation time is stamped in milliseconds only for a book with no row yet; an
                // existing row keeps the value book already carries.
                book.setCreateTime(System.currentTimeMillis());
                book.setUpdateTime(System.currentTimeMillis());
                getDatabase().r(book);
                result = true;
            }
        } catch (h.j.a.c.b e) {
            e.printStackTrace();
        }
        // result is true only when the chosen write call returned without throwing the caught
        // exception.
        return result;
    }

    /**
     * @param bookBean  保存作者端作品
     */
    public static boolean saveBookFromBean(Bean_Book bookBean) {
        // A null from BookConverter.toBookInfo yields false without touching the store.
        AuthorBook book = BookConverter.toBookInfo(bookBean);
        if (book != null) {
            return saveBook(book);
        }
        return false;
    }

    public static void insertBook(AuthorBook book) {
        try {
            // Unlike saveBook, this applies no existence check and no timestamps.
            getDatabase().r(book);
        } catch (h.j.a.c.b e) {
            e.printStackTrace();
        }
    }

    public static boolean
    isBookSaved(long bookid) {
        return findBookById(bookid) != null;
    }
}
