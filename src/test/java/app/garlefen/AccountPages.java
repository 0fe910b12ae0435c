/*
 * Shared steps for the account-page tests, built on Robolectric's main looper and the test
 * server's polling. reset puts the app back to a signed-out state with a fixed device id, and
 * every setUp calls it first. open and start then show one page of WL_NomalActivity, chosen by its
 * page number. signIn and signInAsNewGuest go through LoginPresenter and block until UserSettings
 * reports a login. toast, awaitToast and db read back what a step produced: the latest toast's
 * text and the server's kept JSON.
 */
package app.garlefen;

import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.utils.UtilsInit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.book.store.ShelfStore;
import app.core.LoginPresenter;
import app.reader.R;
import app.settings.UserSettings;
import app.testing.TestServer;
import app.util.TransitionUtil;
import frame.ui.core.util.DeviceUtil;

/** The account tests' steps: a fresh app state, pages in WL_NomalActivity, sign-in, the last toast, the server's kept data. */
public final class AccountPages {

    public static void reset() throws Exception {
        TestServer.ensure();
        UtilsInit.init(RuntimeEnvironment.getApplication());
        // Clearing the cached settings object makes the next UserSettings.getInstance() build a
        // fresh one, so no login carries over from an earlier test.
        UserSettings.instance = null;
        ShelfStore.release();
        // A fixed ANDROID_ID gives every test the same device id until signInAsNewGuest replaces
        // it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
    }

    public static ActivityController<WL_NomalActivity> start(int pageType, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        // The page number set here picks which page WL_NomalActivity shows, e.g. 69 for account
        // security.
        TransitionUtil.setSubType(intent, pageType);
        ActivityController<WL_NomalActivity> controller = Robolectric.buildActivity(WL_NomalActivity.class, intent).setup();
        // setup() runs create, start and resume; idling the looper afterwards lets work the page
        // posted during those steps run before the caller looks at it.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    public static WL_NomalActivity open(int pageType) {
        return start(pageType, new Intent()).get();
    }

    /** Signs in through the app's LoginPresenter, as the login page does. */
    public static void signIn(String name, String password) throws Exception {
        LoginPresenter presenter = new LoginPresenter(new EditText(RuntimeEnvironment.getApplication()), new EditText(RuntimeEnvironment.getApplication()));
        presenter.usernameInput.setText(name);
        presenter.passwordInput.setText(password);
        presenter.loginWithPassword();
        // Returns only once the app reports a login, so callers can act as the signed-in user
        // straight away.
        TestServer.await(() -> UserSettings.getInstance().isLogged());
    }

    /** Signs in as the guest account of a device never seen before (the server makes the account). */
    public static void signInAsNewGuest() throws Exception {
        // System.nanoTime makes each call's ANDROID_ID new, and it is written before
        // DeviceUtil.getDeviceId() is read below.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
        new LoginPresenter().checkAccountExists(DeviceUtil.getDeviceId());
        TestServer.await(() -> UserSettings.getInstance().isLogged());
    }

    /** Lets the main looper run for a second (layout, later loads). */
    public static void idle() throws Exception {
        // Twenty rounds of 50 ms make up the second; the sleep gives threads off the main looper
        // time to post their results between rounds.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** The text of the last toast ToastUtil showed. */
    public static String toast() {
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown; otherwise the text comes from the toast_text view
        // inside the toast's own layout, not from a plain message.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    public static void awaitToast(String text) throws Exception {
        // Polls until the latest toast reads exactly text; while none is shown, toast() returns
        // null and the check stays false.
        TestServer.await(() -> text.equals(toast()));
    }

    /** What the stub server keeps (its db.json). */
    public static JSONObject db() throws Exception {
        // The folder comes from the stubserver.dir system property; the file is read whole as
        // UTF-8 and parsed on every call, so repeated calls see the server's latest writes.
        return JSON.parseObject(new String(Files.readAllBytes(new File(System.getProperty("stubserver.dir"), "db.json").toPath()), "UTF-8"));
    }
}
