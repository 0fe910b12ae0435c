/*
 * Stores the novel id and chapter id from a successful BookResult answer in UserSettings as the
 * last-read book. Other answers are ignored.
 */
package com.prinetra.services;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.http2.callback.NetCallback;
import app.settings.UserSettings;

/**
 * Keeps the book and chapter the server says the user read last.
 */
class ReadStateCallback implements NetCallback {
    final ReaderService service;

    ReadStateCallback(ReaderService service) {
        this.service = service;
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        if (bean.isSucess() && bean instanceof ListBean.BookResult) {
            Bean_Book book = ((ListBean.BookResult) bean).getResult();
            // Both ids come from the same book bean and are saved in one call.
            UserSettings.getInstance().setReadBook(book.getNovelid(), book.getChapterid());
        }
    }
}
