/*
 * Static converters copy book and chapter fields between the bean types used by the store classes,
 * turning string ids into longs or back as each target needs. Every book converter returns null
 * for a null argument, while the chapter converters dereference their argument directly. The
 * integer flag islianzai and the string state are translated in both directions, with 1 matching
 * 连载中 and every other value matching 已完结. toNomalBookFromLocal reads LocalBookStore to derive a
 * negative id for local books.
 */
package app.book.store;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.dbbean.Local_Book;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;

import app.author.data.AuthorBook;
import app.author.data.AuthorChapter;
import reader.draw.ChapterInfo;

import java.util.ArrayList;
import java.util.List;

public class BookConverter {
    /**
     * novelid is parsed with Long.parseLong, so a non-numeric or out-of-range id throws
     * NumberFormatException rather than returning null. Only islianzai == 1 gives 连载中; any other
     * value, such as 0 or 2, gives 已完结.
     */
    public static AuthorBook toBookInfo(Bean_Book book) {
        if (book != null) {
            AuthorBook bookInfo = new AuthorBook();
            bookInfo.setBookId(Long.parseLong(book.getNovelid()));
            bookInfo.setPreChapter(book.getLastchaptertitle());
            bookInfo.setBookName(book.getBookname());
            bookInfo.setAuthor(book.getAuthorname());
            bookInfo.setNote(book.getBookintro());
            bookInfo.setLegacyState(book.getBookimage());
            bookInfo.setSum(book.getContentbyte());
            String totalStr = book.getIslianzai() == 1 ? "连载中" : "已完结";
            bookInfo.setState(totalStr);
            bookInfo.setCreateTime(book.getCreatdatetime());
            bookInfo.setUpdateTime(book.getLastchaptertime());
            bookInfo.setCategory(book.getNovelclass());
            return bookInfo;
        } else {
            return null;
        }
    }


    /**
     * Only the exact string 连载中 gives islianzai 1; a null or any other state gives 0, so a flag of
     * 2 sent out through toNomalBook comes back as 0. The long bookid is turned into a string, so
     * -4 becomes "-4".
     */
    public static Bean_Book toBean(Nomal_Book nomal_book) {
        if (nomal_book != null) {
            Bean_Book bean = new Bean_Book();
            bean.setNovelid(nomal_book.getBookid() + "");
            bean.setBookname(nomal_book.getBookname());
            bean.setAuthorname(nomal_book.getAuthor());
            bean.setBookintro(nomal_book.getDia());
            bean.setBookimage(nomal_book.getBookimage());
            bean.setContentbyte(nomal_book.getSum());
            bean.setIslianzai("连载中".equals(nomal_book.getState()) ? 1 : 0);
            bean.setCreatdatetime(nomal_book.getCreatetime());
            bean.setLasttime(nomal_book.getUpdatetime());
            bean.setHasUpdate(nomal_book.isHasupdata());
            bean.setNovelclass(nomal_book.getCate());
            return bean;
        } else {
            return null;
        }
    }

    /**
     * 书籍转本地书籍收藏
     */
    public static Local_Book toLocalBook(Bean_Book local_book) {
        if (local_book != null) {
            Local_Book bean = new Local_Book();
            // The string id is copied as-is with no parsing, so unlike toNomalBook a non-numeric
            // id does not throw here.
            bean.setBookid(local_book.getNovelid());
            bean.setBookname(local_book.getBookname());
            bean.setAuthor(local_book.getAuthorname());
            bean.setDia(local_book.getBookintro());
            bean.setBookimage(local_book.getBookimage());
            bean.setSum(local_book.getContentbyte());
            bean.setState(local_book.getIslianzai() == 1 ? "连载中" : "已完结");
            bean.setCreatetime(local_book.getCreatdatetime());
            bean.setUpdatetime(local_book.getLastchaptertime());
            bean.setCate(local_book.getNovelclass());
            return bean;
        } else {
            return null;
        }
    }

    /**
     * Same field mapping as toLocalBook, except the id is parsed to a long and throws
     * NumberFormatException when novelid is not numeric.
     */
    public static Nomal_Book toNomalBook(Bean_Book local_book) {
        if (local_book != null) {
            Nomal_Book bean = new Nomal_Book();
            bean.setBookid(Long.parseLong(local_book.getNovelid()));
            bean.setBookname(local_book.getBookname());
            bean.setAuthor(local_book.getAuthorname());
            bean.setDia(local_book.getBookintro());
            bean.setBookimage(local_book.getBookimage());
            bean.setSum(local_book.getContentbyte());
            bean.setState(local_book.getIslianzai() == 1 ? "连载中" : "已完结");
            bean.setCreatetime(local_book.getCreatdatetime());
            bean.setUpdatetime(local_book.getLastchaptertime());
            bean.setCate(local_book.getNovelclass());
            return bean;
        } else {
            return null;
        }
    }

    public static Nomal_Book toNomalBookFromLocal(Local_Book local_book) {
        if (local_book != null) {
            Nomal_Book bean = new Nomal_Book();
            // 本地书籍使用负数ID
            bean.setBookid(-(LocalBookStore.loadRecentBooks().size() + 1));
            bean.setBookname(local_book.getBookname());
            bean.setAuthor(local_book.getAuthor());
            bean.setDia(local_book.getDia());
            // The Local_Book id is parked in bookimage; LocalBookStore.syncLocalBook reads it back
            // from there to find the local row.
            bean.setBookimage(local_book.getBookid());
            bean.setSum(local_book.getSum());
            bean.setState(local_book.getState());
            bean.setCreatetime(local_book.getCreatetime());
            bean.setUpdatetime(local_book.getUpdatetime());
            bean.setCate(local_book.getCate());
            return bean;
        } else {
            return null;
        }
    }

    /**
     * 章节转换
     */
    public static Nomal_Chapter toNomalChapter(Bean_Chapter nNomal_chapter) {
        // A null chapter throws NullPointerException at the first getter call.
        Nomal_Chapter bean = new Nomal_Chapter();
        bean.setBid(nNomal_chapter.getNovelid());
        bean.setNextTid(nNomal_chapter.getNextchapterid() + "");
        bean.setPreTid(nNomal_chapter.getPrevchapterid() + "");
        bean.setTid(nNomal_chapter.getChapterid() + "");
        bean.setTitle(nNomal_chapter.getTitle());
        bean.setVip(nNomal_chapter.getIsvip() == 1);
        bean.setChaptercontent(nNomal_chapter.getChaptercontent());
        return bean;
    }


    /**
     * Converts each element through toNomalChapter in list order; an empty list gives an empty
     * list, and a null list or null element throws.
     */
    public static List<Nomal_Chapter> toNomalChapters(List<Bean_Chapter> list) {
        List<Nomal_Chapter> convertChapters = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Nomal_Chapter chapter = toNomalChapter(list.get(i));
            convertChapters.add(chapter);
        }
        return convertChapters;
    }


    /**
     * Fields with no counterpart in AuthorChapter, such as the vip flag and neighbour chapter ids,
     * keep whatever a new Bean_Chapter holds. A null argument throws.
     */
    public static Bean_Chapter toBeanChapter(AuthorChapter authorChapter) {
        Bean_Chapter chapter = new Bean_Chapter();
        chapter.setTitle(authorChapter.getChapterName());
        chapter.setChaptercontent(authorChapter.getContent());
        chapter.setHasdelete(authorChapter.isHasDelete());
        chapter.setChapterbyte(authorChapter.getSum());
        chapter.setSavetime(authorChapter.getUpdateTime());
        chapter.setNovelid(authorChapter.getBookId());
        chapter.setTitlenum(authorChapter.getTitleNum());
        chapter.setChapterid(authorChapter.getChapterId());
        chapter.setAuthorintro(authorChapter.getAuthorSay());
        return chapter;
    }


    /**
     * Only content, the vip flag (true just when isvip equals 1), the chapter id as a string and
     * the title are carried into the ChapterInfo.
     */
    public static ChapterInfo toChapterDisplay(Bean_Chapter chapter) {
        ChapterInfo chapterInfo = new ChapterInfo();
        chapterInfo.setChapter_content(chapter.getChaptercontent());
        chapterInfo.setVip(chapter.getIsvip() == 1);
        chapterInfo.setChapter_id(chapter.getChapterid() + "");
        chapterInfo.setChapter_title(chapter.getTitle());
        return chapterInfo;
    }
}
