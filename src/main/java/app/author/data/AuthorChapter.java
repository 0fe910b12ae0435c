/*
 * Holds one stored chapter of an author's book, named "author_chapters", with one column string
 * per field. AuthorChapterDao looks chapters up by chapterId, queries on the bookid and hasdelete
 * strings, and sets updateTime in seconds before saving. hasDelete lets a chapter count as deleted
 * while the object is kept, so findChapters and findDeletedChapters split a book's chapters on it.
 * removePermanently passes the object to delete instead.
 */
package app.author.data;

import h.j.a.b.a.b;
import h.j.a.b.a.e_2;
import h.j.a.b.a.f_2;
import h.j.a.b.a.h_2;

@h_2(name = "author_chapters")
public class AuthorChapter {

    /**
     * chapterId is a boxed Long, so it is null until set. saveOrUpdateChapter passes it straight
     * to findChapterById.
     */
    @e_2
    @f_2
    public Long chapterId;

    /**
     * bookId is kept as a String, and findChapters matches it against the bookid argument exactly
     * as given.
     */
    @b(column = "bookid")
    public String bookId;

    @b(column = "bookname")
    public String bookName;

    @b(column = "titlenum")
    public String titleNum;

    @b(column = "chaptername")
    public String chapterName;

    /**
     * 作者说
     */
    @b(column = "authorsay")
    public String authorSay;

    @b(column = "author")
    public String
            author = "";

    @b(column = "sum")
    public int
            sum = 0;

    @b(column = "content")
    public String
            content = "";

    /**
     * 更新时间
     */
    @b(column = "updatetime")
    public long
            updateTime = 0;
    /**
     * 已删除标记
     */
    @b(column = "hasdelete")
    public boolean
            hasDelete = false;

    @b(column = "infos")
    public String
            infos = "{}";



    public String getAuthorSay() {
        return authorSay;
    }

    public String getBookId() {
        return bookId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getContent() {
        return content;
    }

    public Long getChapterId() {
        return chapterId;
    }

    public int getSum() {
        return sum;
    }

    public String getTitleNum() {
        return titleNum;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isHasDelete() {
        return hasDelete;
    }

    public void setAuthorSay(String authorSay) {
        this.authorSay = authorSay;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHasDelete(boolean hasDelete) {
        this.hasDelete = hasDelete;
    }

    public void setChapterId(Long chapterId) {
        this.chapterId = chapterId;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    /**
     * When the value is written by saveOrUpdateChapter it is in seconds, whereas AuthorBook times
     * are in milliseconds.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // toString lists only bookid, bookname, author, sum, updatetime and infos. It leaves out
        // chapterId, chapter name, content and hasDelete.
        return "Nomal_Book [bookid=" + bookId + ", bookname=" + bookName
                + ", author=" + author + ", sum=" + sum + ", updatetime="
                + updateTime + ", infos=" + infos + "]";
    }
}
