/*
 * Narrows FreeDownloadCallback's failure handling. Two server codes post 107, show a toast and
 * stop the book's download, while any other failure takes the parent's path.
 */
package com.prinetra.services;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.util.ToastUtil;
import h.t.data.ReadSetting;

/**
 * A bought (VIP) chapter's answer: stored as a free one; a short balance stops the download (107).
 */
class DownloadCallback extends FreeDownloadCallback {

    DownloadCallback(ReaderService service, String bookid) {
        super(service, bookid);
    }

    @Override
    void fail(Wf_BaseBean bean) {
        // Only these two codes take this branch. A success is still handled by the inherited
        // onResult.
        if (bean.getWf_code() == -300 || bean.getWf_code() == -200) {
            service.eventBus.post(new ReadSetting(bookid, false, 107));
            ToastUtil.showImageToast(false, "余额不足，下载停止");
            ReaderService.stopDownload(bookid, true);
        } else {
            super.fail(bean);
        }
    }
}
