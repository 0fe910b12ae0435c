/*
 * Groups a book, its chapter list, a key, a file path and a finished flag, all set together by one
 * constructor and left as public mutable fields.
 */
package h.t.data;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;

import java.util.List;

public class BookBundle {
    public Nomal_Book book;//书信息
    public List<Nomal_Chapter> chapters;//章节列表
    public String key;
    public String filePath;
    public boolean finished;

    public BookBundle(Nomal_Book book, List<Nomal_Chapter> chapters, String key, String filePath, boolean finished) {
        this.book = book;
        this.chapters = chapters;
        this.key = key;
        this.filePath = filePath;
        this.finished = finished;
    }
}
