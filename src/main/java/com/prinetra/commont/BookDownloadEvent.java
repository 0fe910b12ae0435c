/*
 * A plain event object: the receiver reads its public fields directly, and the constructor fills
 * all four.
 */
package com.prinetra.commont;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;

import java.util.List;

/**
 * Asks ReaderService to download the given chapters of a book (source: the chapter purchase
 * source the server is told). isNomal: whether stopping an earlier download of the book is told
 * to the user.
 */
public class BookDownloadEvent {
    public Nomal_Book book;
    public List<Nomal_Chapter> chapters;
    public String source;
    public boolean isNomal;

    /**
     * The list is stored, not copied, so the sender and the receiver share it; changing it after
     * posting changes what is downloaded.
     */
    public BookDownloadEvent(Nomal_Book book, List<Nomal_Chapter> chapters, String source, boolean isNomal) {
        this.book = book;
        this.chapters = chapters;
        this.source = source;
        this.isNomal = isNomal;
    }
}
