/*
 * Compares each book in a server book list with the shelf copy of the same id. When the server's
 * last-chapter time is newer, it saves the shelf record with the new time and an update flag.
 */
package com.prinetra.services;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import java.util.List;

import app.book.store.ShelfStore;
import app.http2.callback.NetCallback;

/**
 * Marks the shelf books whose newest chapter is newer than the one the shelf knows.
 */
class BookListCallback implements NetCallback {
    final ReaderService service;

    BookListCallback(ReaderService service) {
        this.service = service;
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        // Anything but a successful BookList with a non-null result is ignored.
        if (bean.isSucess() && bean instanceof ListBean.BookList && ((ListBean.BookList) bean).getResult() != null) {
            List<Bean_Book> beans = ((ListBean.BookList) bean).getResult();
            for (Bean_Book bean_book : beans) {
                Nomal_Book book = ShelfStore.findBookById(bean_book.getNovelid());
                // Books not on the shelf are skipped. An equal or older time leaves the record
                // untouched, so the same answer handled twice saves nothing the second time.
                if (book != null && book.getUpdatetime() < bean_book.getLastchaptertime()) {
                    book.setUpdatetime(bean_book.getLastchaptertime());
                    book.setHasupdata(true);
                    ShelfStore.saveReadRecord(book);
                }
            }
        }
    }
}
