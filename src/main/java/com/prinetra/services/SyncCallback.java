/*
 * On a successful User_Baoyue answer, stores its result in UserSettings and then posts the same
 * object on the service's event bus. Other answers change nothing.
 */
package com.prinetra.services;

import com.prinetra.commont.bean.ListBean;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.http2.callback.NetCallback;
import app.settings.UserSettings;

/**
 * Keeps the monthly subscription state and posts it to the screens that show it.
 */
class SyncCallback implements NetCallback {
    final ReaderService service;

    SyncCallback(ReaderService service) {
        this.service = service;
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        if (bean.isSucess() && bean instanceof ListBean.User_Baoyue) {
            // Saving comes before posting, so a listener that reads UserSettings sees the new
            // state.
            UserSettings.getInstance().setBaoyueStatus(((ListBean.User_Baoyue) bean).getResult());
            service.eventBus.post(((ListBean.User_Baoyue) bean).getResult());
        }
    }
}
