/*
 * Each book's download runs on its own thread. For every chapter not yet cached it asks the
 * service for it, then polls the cache every 500 ms. When the loop ends, the task removes itself
 * from ReaderService.downloadTasks.
 */
package com.prinetra.services;

import com.prinetra.commont.BookDownloadEvent;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;

import java.util.List;

import app.reader.storage.ChapterStore;
import app.settings.UserSettings;
import h.t.data.ReadSetting;

/**
 * Downloads the chapters of one book one after another through the service, each time waiting
 * until the chapter is stored, and reports the progress (ReadSetting 102, 103 when stopped).
 */
class DownloadTask extends Thread {
    final ReaderService service;
    final Nomal_Book book;
    final List<Nomal_Chapter> chapters;
    final String bookId;
    final String source;
    boolean running = true;
    int downloadedCount;

    DownloadTask(ReaderService service, BookDownloadEvent event) {
        this.service = service;
        this.book = event.book;
        this.chapters = event.chapters;
        this.bookId = String.valueOf(event.book.getBookid());
        this.source = event.source;
        // Creating a task replaces the service's readerManager with a store for this book.
        service.readerManager = new ChapterStore(book);
    }

    @Override
    public void run() {
        for (int i = 0; i < chapters.size() && running; i++) {
            String tid = chapters.get(i).getTid();
            try {
                if (!ChapterStore.hasCachedChapter(book, tid)) {
                    service.download(bookId, tid, source);
                    // This wait has no time limit. It ends only when the chapter is cached,
                    // running turns false, or the thread is interrupted.
                    while (running && !ChapterStore.hasCachedChapter(book, tid)) {
                        Thread.sleep(500);
                    }
                }
            } catch (InterruptedException e) {
                break;
            }
            // After chapter index 4, downloadedCount is 5. The 102 event carries that count and
            // whether this was the last chapter, and the loading position is saved as 5.
            if (running) {
                downloadedCount = i + 1;
                service.eventBus.post(new ReadSetting(bookId, downloadedCount, i == chapters.size() - 1, 102));
                UserSettings.getInstance().setLoadingPosition(bookId, i + 1);
            }
        }
        if (!running) {
            service.eventBus.post(new ReadSetting(bookId, downloadedCount, false, 103));
        }
        ReaderService.downloadTasks.remove(book.getBookid());
    }

    void stop(boolean isnomal) {
        running = false;
    }
}
