/*
 * The contract a page turner relies on. It covers the Android context and resources, the page's
 * width and height, the position checks at the book's ends, the two turns, and invalidateView.
 */
package app.reader.page;

import android.content.Context;
import android.content.res.Resources;

/**
 * The page host the turners work on (ReaderManager): page size, whether the reader stands at the
 * book's first page or either end, and the turns themselves.
 */
public interface PageController {

    Context getContext();

    Resources getResources();

    int getPageWidth();

    int getPageHeight();

    /**
     * True on the first page of the first chapter.
     */
    boolean isOnPrevChapterPage();

    /**
     * True where no page can be shown before the current one.
     */
    boolean canMovePrevious();

    /**
     * True where no page can be shown after the current one.
     */
    boolean canMoveNext();

    void nextPage();

    void prevPage();

    void invalidateView();
}
