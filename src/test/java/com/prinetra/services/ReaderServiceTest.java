/*
 * Checks that a created ReaderService answers a UserInfoEvent on the EventBus by refreshing the
 * logged-in user's points from the test server. The test logs in through the app's own request
 * path, stores the account and zeroes its points. It then posts the event and waits until this
 * class's onEvent receives a SearchIndex, which it treats as the end of the service's work.
 */
package com.prinetra.services;

import static org.junit.Assert.assertEquals;

import com.prinetra.event.UserInfoEvent;
import com.prinetra.utils.UtilsInit;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.atomic.AtomicReference;

import app.http2.HttpDispatcher;
import app.model.SearchIndex;
import app.request.PasswordLoginRequest;
import app.settings.UserSettings;
import app.testing.TestServer;
import com.prinetra.commont.bean.UserBeans;

/** ReaderService starts, and its handlers answer the app's events through the server. */
@RunWith(RobolectricTestRunner.class)
public class ReaderServiceTest {
    ServiceController<ReaderService> controller;
    SearchIndex told;

    /**
     * EventBus 2 finds this handler by the name onEvent and its parameter type, so it must stay
     * public with this signature.
     */
    public void onEvent(SearchIndex index) {
        told = index;
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void refreshesTheBalanceOfTheUserLoggedIn() throws Exception {
        UtilsInit.init(RuntimeEnvironment.getApplication());
        TestServer.ensure();
        controller = Robolectric.buildService(ReaderService.class).create();
        AtomicReference<Wf_BaseBean> answer = new AtomicReference<>();
        HttpDispatcher.executeRequest(new PasswordLoginRequest("richreader", "rich123", answer::set));
        TestServer.await(() -> answer.get() != null);
        // The answer must be a User_LoginRes; logging its result in gives the service a current
        // user to refresh.
        UserSettings.getInstance().login(((UserBeans.User_LoginRes) answer.get()).getResult());
        // Zeroed so that 1000 at the end can only come from the service's refresh, not from the
        // login answer.
        UserSettings.getInstance().setUserPoint("0");
        EventBus.getDefault().register(this);

        EventBus.getDefault().post(new UserInfoEvent());
        TestServer.await(() -> told != null);
        EventBus.getDefault().unregister(this);
        assertEquals("1000", UserSettings.getInstance().getUserPoint());
    }
}
