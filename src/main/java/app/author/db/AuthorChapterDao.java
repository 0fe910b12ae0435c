/*
 * Stores AuthorChapter objects through its own h.j.a.a instance, separate from AuthorBookDao's.
 * The instance is created on the first getDatabase call with "authorchapters.db" and version 1.
 * Single chapters are looked up by chapterId. The two list queries build a selector from bookid,
 * hasdelete and updatetime, so the hasdelete flag splits a book's chapters into live and deleted
 * lists. saveOrUpdateChapter stamps updateTime in seconds, then picks between two write calls
 * depending on whether the id is found. A caught h.j.a.c.b is printed and replaced by null, an
 * empty list or false.
 */
package app.author.db;

import app.author.data.AuthorChapter;
import app.context.AppContext;
import h.j.a.b.c.e_2;

import java.util.ArrayList;
import java.util.List;

public class AuthorChapterDao {

    public static h.j.a.a dbInstance;

    public static class AuthorChapterUpgradeListener implements h.j.a.a.c {

        @Override
        public void

        a(h.j.a.a database, int oldVersion, int newVersion) {

        }
    }

    public static h.j.a.a

    getDatabase() {

        // dbInstance is created once and reused. As a public static field, it is shared by every
        // caller of this class.
        if (dbInstance == null)
            dbInstance = h.j.a.a.b(AppContext.getContext(), "authorchapters.db", 1,
                    new AuthorChapterUpgradeListener());
        return dbInstance;

    }

    /**
     * 根据ID查找章节
     */
    public static AuthorChapter findChapterById(Long chapterid) {

        AuthorChapter chapter = null;
        try {

            chapter = getDatabase().m(AuthorChapter.class,chapterid);

        } catch (h.j.a.c.b e) {
            e.printStackTrace();
        }

        return chapter;

    }


    /**
     * 根据bookID查找所有未删除的章节
     */
    public static List<AuthorChapter>
    findChapters(String bookid) {

        // If the query throws the caught exception, the caller gets this empty list.
        List<AuthorChapter> chapters = new ArrayList<>();
        try {
            h.j.a.a database = getDatabase();
            e_2 selector = e_2
                    .b(AuthorChapter.class);
            selector.f(
                    "bookid", "=", bookid);
            selector.a("hasdelete", "=", false);
            selector.e("updatetime",
                    true);

            chapters = database.l(selector);

        } catch (h.j.a.c.b e) {
            e.printStackTrace();
        }

        return chapters;

    }

    /**
     * 根据bookID查找所有删除的章节
     */
    public static List<AuthorChapter>
    findDeletedChapters(String bookid) {

        List<AuthorChapter> chapters = new ArrayList<>();
        try {
            h.j.a.a database = getDatabase();
            e_2 selector = e_2
                    .b(AuthorChapter.class);
            // The query has the same shape as in findChapters, with the two conditions given in
            // the other order and hasdelete matched against true instead of false.
            selector.f(
                    "hasdelete", "=", true);
            selector.a("bookid", "=", bookid);
            selector.e("updatetime",
                    true);

            chapters = database.l(selector);

        } catch (h.j.a.c.b e) {
            e.printStackTrace();
        }

        return chapters;

    }


    /**
     * 保存章节
     */
    public static void saveChapter(AuthorChapter chapter) {

        try {
            // This write sets no timestamp and reports no result; saveOrUpdateChapter is the path
            // that stamps updateTime and returns a success flag.
            getDatabase().f(chapter);
        } catch (h.j.a.c.b e) {
            e.printStackTrace();
        }

    }

    public static void removePermanently(AuthorChapter chapter) {
        try {
            // Setting hasDelete keeps the chapter for findDeletedChapters; this method instead
            // hands the object to delete.
            getDatabase().delete(chapter);
        } catch (h.j.a.c.b e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存或更新章节
     */
    public static boolean saveOrUpdateChapter(AuthorChapter chapter) {
        // The stamp is in whole seconds, so a clock of 12345678 ms stores 12345. It is set before
        // the lookup so that both branches write it.
        chapter.setUpdateTime(System.currentTimeMillis() / 1000);
        // A failed lookup returns null, so the chapter takes the second write branch as if it were
        // new.
        AuthorChapter oldChapter = findChapterById(chapter.getChapterId());
        boolean result = false;
        try {
            if (oldChapter != null) {
                getDatabase().x(chapter);

                result = true;
            } else {

                getDatabase().r(chapter);

                result = true;
            }
        } catch (h.j.a.c.b e) {
            e.printStackTrace();
        }
        return result;
    }
}
