/*
 * Passes a successful answer unchanged to the service's event bus. A failed one is dropped without
 * notice.
 */
package com.prinetra.services;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.http2.callback.NetCallback;

/**
 * Posts the chapter list of the book last read to whoever listens for it.
 */
class ChapterListCallback implements NetCallback {
    final ReaderService service;

    ChapterListCallback(ReaderService service) {
        this.service = service;
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        if (bean.isSucess()) {
            service.eventBus.post(bean);
        }
    }
}
