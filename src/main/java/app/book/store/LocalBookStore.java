/*
 * Keeps a lazily opened database of locally added books, with lookup, save and sync helpers keyed
 * by the string book id. saveBook converts a Bean_Book through BookConverter and then follows
 * saveBookRecord's path. Every database call catches h.j.a.c.b, prints it and falls back to null,
 * false or an empty list.
 */
package app.book.store;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.dbbean.Local_Book;
import com.prinetra.commont.dbbean.Nomal_Book;

import java.util.ArrayList;
import java.util.List;

public class LocalBookStore {
    public static h.j.a.a localDatabase;

    /**
     * Opens local_mybook.db at version 1 only while localDatabase is null; later calls return the
     * cached instance.
     */
    public static h.j.a.a getDatabase() {
        if (localDatabase == null)
            localDatabase = h.j.a.a.b(h.o.a.b.a.a(), "local_mybook.db", 1, new LocalUpgradeListener());
        return localDatabase;
    }

    /**
     * Its only override has an empty body, so nothing runs when the database invokes it.
     */
    public static class LocalUpgradeListener implements h.j.a.a.c {
        @Override
        public void a(h.j.a.a db, int oldVersion, int newVersion) {

        }
    }

    /**
     * Yields null when the lookup throws h.j.a.c.b, which containsBook then treats as absent.
     */
    public static Local_Book findBook(String bookid) {

        try {
            return getDatabase().m(Local_Book.class, bookid);
        } catch (h.j.a.c.b e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean containsBook(String bid) {
        return findBook(bid) != null;
    }

    /**
     * 保存本地书籍收藏到本地数据库
     */
    public static boolean saveBook(Bean_Book local_book) {
        Local_Book book = BookConverter.toLocalBook(local_book);
        if (book != null) {
            return saveBookRecord(book);
        } else {
            return false;
        }
    }

    /**
     * read_time is restamped on every save, but favtetime only when findBook finds no row with
     * this id. Returns true unless the database call throws h.j.a.c.b.
     */
    public static boolean saveBookRecord(Local_Book newbook) {
        newbook.setRead_time(System.currentTimeMillis());
        Local_Book book = findBook(newbook.getBookid());
        try {
            if (book != null) {
                getDatabase().x(newbook);
                return true;
            } else {
                newbook.setFavtetime(System.currentTimeMillis());
                getDatabase().r(newbook);
                return true;
            }
        } catch (h.j.a.c.b e) {
            e.printStackTrace();
        }
        return false;
    }


    public static void syncLocalBook(Nomal_Book nomal_book) {
        try {
            // 本地书籍的bookimage保存的是本地书籍ID
            if (containsBook(nomal_book.getBookimage())) {
                // findBook runs twice, once inside containsBook and once here. A null nomal_book
                // throws NullPointerException, which this catch does not handle.
                Local_Book book = findBook(nomal_book.getBookimage());
                getDatabase().f(book);
            }

        } catch (h.j.a.c.b e) {

            e.printStackTrace();
        }

    }

    /**
     * Returns an empty list, not null, when the query throws; its size feeds the negative ids made
     * in BookConverter.toNomalBookFromLocal.
     */
    public static List<Local_Book> loadRecentBooks() {
        try {
            h.j.a.a db = getDatabase();
            h.j.a.b.c.e_2 qb = h.j.a.b.c.e_2.b(Local_Book.class);
            //阅读的顺序
            qb.e("read_time", true);
            return db.l(qb);
        } catch (h.j.a.c.b e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
