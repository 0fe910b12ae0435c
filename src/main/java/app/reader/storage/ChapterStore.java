/*
 * Holds one book's chapter catalog in memory and reads chapter bodies from files in a per-book,
 * per-user directory tree. The constructor reads the catalog JSON into chapters and indexes it by
 * tid in chapterMap. Lookups by id use the map, while next and previous navigation uses list order
 * through indexOf. loadChapter decrypts a chapter file with TextCrypto, parses it and puts the
 * title before the content; the neighbour has/get methods call it. Static helpers build paths from
 * CellCallback.md5 prefixes under getStorageRoot and delete catalogs or directories, some on
 * background threads.
 */
package app.reader.storage;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.commont.dbbean.Tr_ChapterBean;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.plugin.PlugRegistry;
import app.settings.UserSettings;
import app.util.CellCallback;
import app.util.JsonUtil;
import app.util.TicketSuccessPopup;
import app.context.AppContext;
import reader.view.TextCrypto;
import reader.draw.ChapterInfo;

public class ChapterStore {
    /**
     * Null when the catalog is missing or does not parse; getChapters swaps in an empty list,
     * while the navigation methods expect it to be non-null.
     */
    public List<Nomal_Chapter> chapters;
    public Nomal_Book book = null;
    /**
     * Keyed by tid: a duplicate tid keeps the later chapter, and the map is not rebuilt when
     * chapters changes.
     */
    public HashMap<String, Nomal_Chapter> chapterMap;

    public ChapterStore(Nomal_Book b) {
        this.book = b;
        String catalogPath = getCatalogPath(String.valueOf(book.getBookid()));
        // 章节列表读取
        String readFile = TicketSuccessPopup.readFile(catalogPath);
        chapters = JsonUtil.parseList(readFile, Nomal_Chapter.class);
        //初始化快速查找map
        chapterMap = new HashMap<>();
        if (chapters != null) {
            for (int i = 0; i < chapters.size(); i++) {
                Nomal_Chapter nomal_chapter = chapters.get(i);
                chapterMap.put(nomal_chapter.getTid(), nomal_chapter);
            }
        }
    }

    /**
     * Empties only the list; chapterMap keeps its entries, so findChapter still resolves ids.
     */
    public void clearChapters() {
        if (chapters != null) {
            chapters.clear();
        }
    }

    /**
     * 当前是否为第一章
     */
    public boolean isFirstChapter(String tid) {
        if (tid == null || chapters == null) return false;
        // Without a parsed catalog there is no first chapter.
        if (chapters.size() > 0 && chapters.get(0).getTid().equals(tid)) {
            return true;
        }
        return false;
    }

    /**
     * 当前是否为最后一章
     */
    public boolean isLastChapter(String tid) {
        // A null tid, a missing catalog and an empty list all give false.
        if (tid == null || chapters == null) return false;
        if (chapters.size() > 0 && chapters.get(chapters.size() - 1).getTid().equals(tid)) {
            return true;
        }
        return false;
    }

    public Nomal_Book getBook() {
        return book;
    }

    public List<Nomal_Chapter> getChapters() {
        if (chapters == null) {
            chapters = new ArrayList<Nomal_Chapter>();
        }
        return chapters;
    }

    public boolean isChapterVip(String chapter_id) {
        // An unknown or empty id counts as not VIP.
        Nomal_Chapter chapterInfo = findChapter(chapter_id);
        if (chapterInfo != null) {
            return chapterInfo.isVip();
        }
        return false;
    }

    public Nomal_Chapter findChapter(String chapter_id) {
        if (TextUtils.isEmpty(chapter_id) || chapterMap == null) {
            return null;
        }
        return chapterMap.get(chapter_id);
    }

    public Nomal_Chapter getNextChapterInfo(ChapterInfo currentChapter) {
        // indexOf relies on Nomal_Chapter equality; a chapter absent from the list (-1) or the
        // last one, such as index 9 of 10, gives null.
        int index = chapters.indexOf(currentChapter.getNomal_chapter());
        if (index >= 0 && index < (chapters.size() - 1)) {
            return chapters.get(index + 1);
        }
        return null;
    }

    public Nomal_Chapter getPrevChapterInfo(ChapterInfo currentChapter) {
        // Index 0 and an absent chapter (-1) both give null.
        int index = chapters.indexOf(currentChapter.getNomal_chapter());
        if (index > 0) {
            return chapters.get(index - 1);
        }
        return null;

    }

    /**
     * Positions are 1-based, so a tid at index 4 gives 5. A null or unknown tid gives 1, the same
     * as the first chapter, and no catalog gives 0.
     */
    public int getChapterPosition(String tid) {
        if (chapters == null) {
            return 0;
        }
        for (int i = 0; i < chapters.size(); i++) {
            if (tid != null && chapters.get(i).getTid().equals(tid)) {
                return (i + 1);
            }
        }
        return 1;
    }

    public ChapterInfo getReadingChapter() {
        // The chapter is read from the file for the book's read_tid. Its position comes from the
        // book and its catalog entry from the map, and that entry is null for an id missing from
        // the catalog.
        ChapterInfo chapter = loadChapter(book.getRead_tid());
        if (chapter == null) {
            return null;
        }
        chapter.setPosition(book.getRead_position());
        chapter.setNomal_chapter(this.chapterMap.get(book.getRead_tid()));
        return chapter;
    }

    public String getFirstChapterId() {
        // An empty or missing catalog yields "0".
        return chapters != null && chapters.size() > 0 ? chapters.get(0).getTid() : "0";
    }

    public ChapterInfo loadChapter(String chapter_id) {
        // Chapter files sit under getUserDir, so a logged-in user reads a different copy from a
        // logged-out one.
        String filePath = getChapterPath(String.valueOf(book.getBookid()), chapter_id);
        String decrypt = TextCrypto.decrypt(filePath);
        // An empty decrypt result and JSON that does not parse both give null.
        if (TextUtils.isEmpty(decrypt)) {
            return null;
        }
        Tr_ChapterBean ch = JsonUtil.parseObject(decrypt, Tr_ChapterBean.class);
        if (ch == null) {
            return null;
        }
        ch.setNomal_chapter(this.chapterMap.get(chapter_id));
        // The title goes before the content with a CRLF; each call parses a fresh object, so the
        // prefix is added once per load.
        ch.setChapter_content(ch.getChapter_title() + "\r\n" + ch.getChapter_content());

        return ch;
    }

    public boolean hasNextChapter(ChapterInfo chapter) {
        // A neighbour counts as available when its file loads and parses, so each call decrypts a
        // whole chapter.
        int index = chapters.indexOf(chapter.getNomal_chapter());
        if (index < (chapters.size() - 1)) {
            ChapterInfo loadChapter = loadChapter(chapters.get(index + 1).getTid());
            if (loadChapter == null) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public boolean hasPrevChapter(ChapterInfo chapter) {
        int index = chapters.indexOf(chapter.getNomal_chapter());
        if (index > 0) {
            ChapterInfo loadChapter = loadChapter(chapters.get(index - 1).getTid());
            if (loadChapter == null) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public ChapterInfo getNextChapter(ChapterInfo currentChapter) {
        int index = chapters.indexOf(currentChapter.getNomal_chapter());
        if (index >= 0 && index < (chapters.size() - 1)) {
            return loadChapter(chapters.get(index + 1).getTid());
        }
        return null;
    }

    public ChapterInfo getPrevChapter(ChapterInfo currentChapter) {
        int index = chapters.indexOf(currentChapter.getNomal_chapter());
        if (index > 0) {
            return loadChapter(chapters.get(index - 1).getTid());
        }
        return null;

    }

    public Nomal_Chapter findChapterById(ChapterInfo chapter) {

        // Looks up by the chapter's own id rather than by list position.
        return chapterMap.get(chapter.getChapter_id());

    }

    /**
     * Needs a file that decrypts to non-empty text; unlike loadChapter, no JSON parse. A book not
     * stored yet (null) has none.
     */
    public static boolean hasCachedChapter(Nomal_Book book, String chapter_id) {
        if (book == null) return false;
        String filePath = getChapterPath(String.valueOf(book.getBookid()), chapter_id);
        // The existence check avoids decrypting a path that is not there.
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        String decrypt = TextCrypto.decrypt(file.getAbsolutePath());
        if (TextUtils.isEmpty(decrypt)) {
            return false;
        }
        return true;
    }

    public static void deleteCatalog(Nomal_Book book) {
        String catalog = getCatalogPath(String.valueOf(book.getBookid()));
        File file = new File(catalog);
        if (file.exists()) {
            file.delete();
        }
    }

    public static boolean clearChapterCache(Nomal_Book book) {
        // True only when the catalog file exists and parses to at least one chapter.
        String catalogPath = getCatalogPath(String.valueOf(book.getBookid()));
        File file = new File(catalogPath);
        if (!file.exists()) {
            return false;
        }
        String readFile = TicketSuccessPopup.readFile(file.getAbsolutePath());
        List<Nomal_Chapter> objects = JsonUtil.parseList(readFile, Nomal_Chapter.class);
        if (objects == null || objects.size() == 0) return false;
        objects.clear();
        return true;
    }

    public static String getBookDir(String bookId) {
        // Same as getUserDir: while logged out it equals getBookPath, and while logged in it is a
        // per-user subfolder of it.
        return getUserDir(bookId);
    }

    public static void deleteUserDirAsync(final String bookId) {
        // Each call starts its own thread and returns at once; an IOException is printed, not
        // passed back.
        final File file = new File(getUserDir(bookId));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileUtils.deleteDirectory(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void deleteCatalogsAsync(final ArrayList<String> bookIds) {
        // The thread iterates the caller's list, which must not change until the thread finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String bookId : bookIds) {
                    String path = getCatalogPath(bookId);
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }).start();
    }

    public static void deleteBookDirsAsync(final ArrayList<String> bookIds) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A failure on one book is printed, and the loop goes on to the rest.
                for (String bookId : bookIds) {
                    try {
                        File file = new File(getBookDir(bookId));
                        FileUtils.deleteDirectory(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public static String getUserDir(String bookId) {
        // The directory is the first 8 characters of CellCallback.md5(bookId), plus "/" and the
        // user id when logged in.
        String md5 = CellCallback.md5(bookId);
        md5 = md5.substring(0, 8);
        if (UserSettings.getInstance().isLogged()) {
            md5 = md5 + "/" + UserSettings.getInstance().getUser().getUserid();
        }
        return getStorageRoot() + "/" + md5;
    }

    public static String getCatalogPath(String bookId) {
        // The catalog sits under getBookPath, without the user id, so one catalog per book serves
        // every account, unlike chapter files.
        String catalog = hashKey(bookId, "cateloge.json");
        return getBookPath(bookId) + "/" + catalog;
    }

    public static String getChapterPath(String bookId, String chapterId) {
        String pathname = hashKey(bookId, chapterId);
        return getUserDir(bookId) + "/" + pathname;
    }

    public static String getBookPath(String bookId) {
        String bookDir = CellCallback.md5(bookId);
        bookDir = bookDir.substring(0, 8);
        return getStorageRoot() + "/" + bookDir;
    }

    public static String hashKey(String prefix, String key) {
        // Names are the first 16 characters of CellCallback.md5(prefix + "/" + key), so the same
        // book and key always give the same file name.
        String hashed = CellCallback.md5(prefix + "/" + key);
        return hashed.substring(0, 16);
    }

    public final static String getStorageRoot() {
        String root;
        // SDK_INT above P means Android 10 and later, which use the app's own documents directory;
        // earlier versions use the shared external storage root.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            root = AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
        } else {
            root = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        // getUriHost is appended with no separator added here.
        return root + PlugRegistry.getInstance().getUriHost();
    }
}
