/*
 * Manages the bookshelf database of Nomal_Book reading records, opened lazily into one shared
 * static field. The file is chosen by login state at the moment that field is first filled and
 * stays until release clears it, so the order of release calls and login changes decides which
 * file later lookups, saves and queries hit. Books with negative ids are local books, and deleting
 * one first goes through LocalBookStore. The migrate methods read the currently cached database,
 * release it, then copy its rows into the reopened one through saveReadRecord.
 */
package app.book.store;

import com.prinetra.commont.dbbean.Nomal_Book;

import app.settings.UserSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 书架存储管理
 */
public class ShelfStore {
    // 用户数据库管理
    public static h.j.a.a shelfDatabase;

    /**
     * 获取用户数据库
     * 已登录则使用用户专属数据库
     * 未登录使用默认数据库
     */
    public static h.j.a.a getDatabase() {
        // The choice below happens only while the field is null; once cached, a login or logout
        // has no effect until release. For user id 42 the file is 42tr_mybook1.db.
        if (shelfDatabase == null) {
            if (UserSettings.getInstance().isLogged() && UserSettings.getInstance().getUser() != null) {
                shelfDatabase = h.j.a.a.b(h.o.a.b.a.a(),
                        UserSettings.getInstance().getUser().getUserid() + "tr_mybook1.db",
                        1, new ShelfUpgradeListener());
            } else {
                shelfDatabase = h.j.a.a.b(h.o.a.b.a.a(), "tr_mybook1.db", 1, new ShelfUpgradeListener());
            }
        }
        return shelfDatabase;
    }

    /**
     * 数据库升级监听器（不做处理）
     */
    public static class ShelfUpgradeListener implements h.j.a.a.c {
        @Override
        public void a(h.j.a.a db, int oldVersion, int newVersion) {
        }
    }

    /**
     * 获取缓存的数据库，若不存在则创建默认数据库
     * 用于未登录用户
     */
    public static h.j.a.a getGuestDatabase() {
        // Shares shelfDatabase with getDatabase, so if a user database is already cached it is
        // returned instead of the default file.
        if (shelfDatabase == null) {
            shelfDatabase = h.j.a.a.b(h.o.a.b.a.a(), "tr_mybook1.db", 1, new ShelfUpgradeListener());
        }
        return shelfDatabase;
    }

    /**
     * 清除缓存的数据库
     */
    public static void release() {
        // Only drops the reference; the next getDatabase call reopens a file chosen by the current
        // login state.
        if (shelfDatabase != null) {
            shelfDatabase = null;
        }
    }

    /**
     * 查找书籍信息
     * 根据书籍ID从数据库中查找对应的书籍信息
     *
     * @param bookId 书籍ID
     * @return 返回书籍对象，未找到则返回null
     */
    public static Nomal_Book findBook(long bookId) {
        // A lookup that throws h.j.a.c.b is printed and also yields null.
        try {
            return getDatabase().m(Nomal_Book.class, bookId);
        } catch (h.j.a.c.b e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除书籍信息
     * 将书籍从数据库中删除（书架与阅读记录）
     *
     * @param book 要删除的书籍对象
     */
    public static void deleteBook(Nomal_Book book) {
        try {
            // Books with a negative id also get their Local_Book row written before the shelf row goes.
            // A null book throws.
            if (book.getBookid() < 0) {
                // 对于本地书籍（bookid<0），需同步到本地书籍数据库
                LocalBookStore.syncLocalBook(book);
            }
            // An h.j.a.c.b raised while syncing is caught inside syncLocalBook, so this delete
            // still runs.
            getDatabase().delete(book);
        } catch (h.j.a.c.b e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存阅读记录
     * 更新或创建书籍的阅读记录
     *
     * @param newbook 包含阅读信息的书籍对象
     * @return 操作是否成功
     */
    public static boolean saveReadRecord(Nomal_Book newbook) {
        // read_time is overwritten on every call and favtetime is set only when no row with this
        // id exists, so migrated books get fresh times in the order they are saved.
        newbook.setRead_time(System.currentTimeMillis());
        Nomal_Book existingBook = findBook(newbook.getBookid());
        try {
            if (existingBook != null) {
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

    /**
     * 加载最近阅读的书籍列表
     * 按照阅读时间降序排列
     *
     * @return 返回最近阅读的书籍列表
     */
    public static List<Nomal_Book> loadRecentBooks() {
        try {
            h.j.a.a db = getDatabase();
            h.j.a.b.c.e_2 qb = h.j.a.b.c.e_2.b(Nomal_Book.class);
            qb.e("read_time", true);
            return db.l(qb);
        } catch (h.j.a.c.b e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 加载用户自己的书籍列表
     * 通过book_self字段筛选
     *
     * @return 返回用户自己的书籍列表
     */
    public static List<Nomal_Book> loadSelfBooks() {
        try {
            h.j.a.a db = getDatabase();
            h.j.a.b.c.e_2 qb = h.j.a.b.c.e_2.b(Nomal_Book.class);
            // book_self is matched against the string "1", while isSelfBook compares
            // getBook_self() with the int 1 on the loaded object.
            qb.f("book_self", "=", "1");
            qb.e("read_time", true);
            return db.l(qb);
        } catch (h.j.a.c.b e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 加载历史记录中的书籍列表
     * 通过book_history字段筛选
     *
     * @return 返回历史记录中的书籍列表
     */
    public static List<Nomal_Book> loadHistoryBooks() {
        try {
            h.j.a.a db = getDatabase();
            h.j.a.b.c.e_2 qb = h.j.a.b.c.e_2.b(Nomal_Book.class);
            qb.f("book_history", "=", "1");
            qb.e("read_time", true);
            return db.l(qb);
        } catch (h.j.a.c.b e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 加载默认数据库中的全部书籍
     * 按照阅读时间降序排列
     *
     * @return 返回书籍列表
     */
    public static List<Nomal_Book> loadAllBooks() {
        try {
            // getGuestDatabase returns whatever database is cached, so this reads the user file if
            // one is already open.
            h.j.a.a db = getGuestDatabase();
            h.j.a.b.c.e_2 qb = h.j.a.b.c.e_2.b(Nomal_Book.class);
            qb.e("read_time", true);
            return db.l(qb);
        } catch (h.j.a.c.b e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 判断书籍是否在书架中
     *
     * @param bid 书籍ID（Long类型）
     * @return 如果书籍存在于书架中则返回true，否则返回false
     */
    public static boolean containsBook(long bid) {
        // Missing and failed lookups both give false.
        return findBook(bid) != null;
    }

    /**
     * 通过书籍ID字符串判断书籍是否在书架中
     *
     * @param Id 书籍ID（字符串类型）
     * @return 如果书籍存在于书架中则返回true，否则返回false
     */
    public static boolean containsBookId(String Id) {
        return findBookById(Id) != null;
    }

    /**
     * 通过ID查找书籍信息
     * 支持数字ID的书籍查找
     *
     * @param Id 书籍ID（字符串格式）
     * @return 返回书籍对象，未找到则返回null
     */
    public static Nomal_Book findBookById(String Id) {
        // 判断输入是否为数字（本地书籍为负数）
        if (Id.trim().matches("-?\\d+")) {
            // After trimming, the pattern needs an optional minus and at least one digit: " -3 "
            // finds id -3, while "12a" or "" give null. A digit string beyond the long range still
            // throws NumberFormatException, and a null Id throws NullPointerException.
            return findBook(Long.parseLong(Id.trim()));
        } else {
            return null;
        }
    }

    /**
     * 判断书籍是否为用户自己的书籍
     *
     * @param Id 书籍ID（字符串格式）
     * @return 如果是用户自己的书籍则返回true，否则返回false
     */
    public static boolean isSelfBook(String Id) {
        // findBookById runs twice, so a found book costs two lookups; a missing one short-circuits
        // to false.
        return findBookById(Id) != null && findBookById(Id).getBook_self() == 1;
    }

    /**
     * 登录状态下，将默认数据库中的书籍迁移到用户数据库
     */
    public static void migrateFromGuest() {
        // loadAllBooks must run before release, since it reads the cached database and release
        // makes the next getDatabase call reopen by login state. Copying happens only when the
        // reopened database's loadRecentBooks returns null.
        List<Nomal_Book> guestBooks = loadAllBooks();
        release();
        if (UserSettings.getInstance().isLogged()) {
            if (loadRecentBooks() == null && guestBooks != null) {
                for (int i = 0; i < guestBooks.size(); i++) {
                    saveReadRecord(guestBooks.get(i));
                }
            }
        }
    }

    /**
     * 登录状态下，将默认数据库中的书籍按逆序迁移到用户数据库
     */
    public static void migrateToUser() {
        // Same flow as migrateFromGuest, but an empty guest list is skipped and the list is
        // reversed first, so saveReadRecord stamps the book loadAllBooks returned last before the
        // others.
        List<Nomal_Book> guestBooks = loadAllBooks();
        release();
        if (UserSettings.getInstance().isLogged()) {
            if (loadRecentBooks() == null && guestBooks != null && guestBooks.size() != 0) {
                Collections.reverse(guestBooks);
                for (int i = 0; i < guestBooks.size(); i++) {
                    saveReadRecord(guestBooks.get(i));
                }
            }
        }
    }
}
