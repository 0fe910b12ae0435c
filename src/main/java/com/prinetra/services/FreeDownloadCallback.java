/*
 * Handles the answer to one chapter download. A chapter answer is turned into a ChapterInfo and
 * written as JSON through TextCrypto under the novel and chapter id, and the outcome is posted.
 * Anything else goes to fail, which subclasses override.
 */
package com.prinetra.services;

import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.book.store.BookConverter;
import app.http2.callback.NetCallback;
import app.util.JsonUtil;
import app.util.ToastUtil;
import h.t.data.ReadSetting;
import reader.draw.ChapterInfo;
import reader.view.TextCrypto;

/**
 * Stores a downloaded chapter (ReadSetting 110, 112 when it can't be stored); a failed download
 * stops the book's download (103).
 */
class FreeDownloadCallback implements NetCallback {
    final ReaderService service;
    final String bookid;

    FreeDownloadCallback(ReaderService service, String bookid) {
        this.service = service;
        this.bookid = bookid;
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        // A successful answer that is not a BookChapterRes is also handled as a failure.
        if (bean.isSucess() && bean instanceof ListBean.BookChapterRes) {
            Bean_Chapter chapter = ((ListBean.BookChapterRes) bean).getResult();
            ChapterInfo chapterDisplay = BookConverter.toChapterDisplay(chapter);
            // Only the save result picks the event: 110 when the write reports true, 112
            // otherwise. No retry is made.
            if (TextCrypto.saveEncryptedChapter(chapter.getNovelid(), chapterDisplay.getChapter_id(), JsonUtil.toJson(chapterDisplay))) {
                service.eventBus.post(new ReadSetting(bookid, false, 110));
            } else {
                service.eventBus.post(new ReadSetting(bookid, false, 112));
            }
        } else {
            fail(bean);
        }
    }

    /**
     * Package-private so DownloadCallback can replace it for its own codes. Every other failure
     * ends here with code 103 and the download stopped.
     */
    void fail(Wf_BaseBean bean) {
        service.eventBus.post(new ReadSetting(bookid, false, 103));
        ToastUtil.showImageToast(false, "下载章节失败，请重新下载");
        ReaderService.stopDownload(bookid, true);
    }
}
