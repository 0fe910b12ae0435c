/*
 * Saves the user point of a successful UserPayUserpoint answer in UserSettings as text, then posts
 * a new SearchIndex on the service's event bus. Failures and other answer types are ignored.
 */
package com.prinetra.services;

import com.prinetra.commont.bean.ListBean;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.http2.callback.NetCallback;
import app.model.SearchIndex;
import app.settings.UserSettings;

/**
 * Keeps the balance the server answers and tells the screens that show it.
 */
class UserInfoCallback implements NetCallback {
    final ReaderService service;

    UserInfoCallback(ReaderService service) {
        this.service = service;
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        if (bean.isSucess() && bean instanceof ListBean.UserPayUserpoint) {
            UserSettings.getInstance().setUserPoint("" + ((ListBean.UserPayUserpoint) bean).getResult().getUserpoint());
            // The SearchIndex is created empty, so it carries no data with it.
            service.eventBus.post(new SearchIndex());
        }
    }
}
