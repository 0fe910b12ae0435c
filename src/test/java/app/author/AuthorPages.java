/*
 * Test helpers that drive the author pages through Robolectric against the running test server.
 * start resets the app's singletons and must run before anything else in a test. login signs in
 * through the real request path. page and open build and show a WL_NomalActivity for a page type.
 * Every wait goes through idle or await, which pump the main looper while background requests
 * finish. texts, awaitText and lastToast read what is on screen. words builds content of an exact
 * letter count for the length rules.
 */
package app.author;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.UserBeans;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.utils.UtilsInit;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.author.db.AuthorBookDao;
import app.author.db.AuthorChapterDao;
import app.http2.HttpDispatcher;
import app.request.PasswordLoginRequest;
import app.settings.UserSettings;
import app.testing.TestServer;
import app.util.TransitionUtil;

/** The author centre's pages as the app opens them: WL_NomalActivity with a page type and extras. */
public final class AuthorPages {

    /** Sets up the app's helpers and the server; forgets what earlier tests left in the singletons. */
    public static void start() throws Exception {
        // Nulling these static instances makes the next getInstance or DAO call build them again.
        // DraftsTest calls start a second time to act as an app restart, which only works because
        // of this.
        UserSettings.instance = null;
        AuthorBookDao.dbInstance = null;
        AuthorChapterDao.dbInstance = null;
        UtilsInit.init(RuntimeEnvironment.getApplication());
        TestServer.ensure();
    }

    /** Signs in through the app's login request and keeps the user as LoginPresenter does. */
    public static void login(String user, String password) throws Exception {
        // The request's callback stores the parsed answer here, and the loop below polls for it.
        AtomicReference<Wf_BaseBean> answer = new AtomicReference<>();
        HttpDispatcher.executeRequest(new PasswordLoginRequest(user, password, answer::set));
        // The request runs off the main thread, so the caller blocks until the callback has set a
        // value.
        TestServer.await(() -> answer.get() != null);
        // The answer is cast to the login response and its result is handed to UserSettings, which
        // is what later requests read the user's openid and token from.
        UserSettings.getInstance().login(((UserBeans.User_LoginRes) answer.get()).getResult());
    }

    public static Intent page(int pageType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        // The page type travels as the intent's sub type; WL_NomalActivity reads it to choose
        // which page to show.
        TransitionUtil.setSubType(intent, pageType);
        return intent;
    }

    public static Activity open(Intent intent) throws Exception {
        // setup drives the activity through create, start and resume; idle then lets its first
        // requests return and its views lay out.
        Activity activity = Robolectric.buildActivity(WL_NomalActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The page the activity started last, opened. */
    public static Activity openNext(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent, so a second call on the same activity would
        // not see it again.
        Intent next = shadowOf(from).getNextStartedActivity();
        return open(next);
    }

    /** Lets requests in flight come back (they run on a pool and answer on the main looper) and the views lay out. */
    public static void idle() throws Exception {
        // A fixed pause of thirty rounds: each round runs what is due on the main looper and then
        // sleeps 20 ms so pool threads can post their answers. That is at least about 600 ms of
        // wall time, and nothing is checked, so use await when a condition is known.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    public static void await(Callable<Boolean> done) throws Exception {
        // Deadline of 15 seconds; each round idles the looper for 20 ms and sleeps 10 ms, and the
        // condition is checked before every round.
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                // Failing as an AssertionError lets awaitText catch it and rethrow with what was
                // on screen.
                throw new AssertionError("no answer in time");
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    public static void collect(View view, List<String> texts) {
        // A view that is not shown cuts off its whole subtree, so text in hidden views or hidden
        // parents never counts as visible.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out. Texts are added in depth-first view order, so duplicates are
        // kept, which lets callers count how often a text appears.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Waits until the visible text holds the given text. */
    public static void awaitText(Activity activity, String text) throws Exception {
        try {
            // Matches only a whole TextView text equal to the given text, not a substring of one.
            await(() -> texts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown: " + texts(activity));
        }
    }

    /** The text of the app's last toast (ToastUtil shows a custom view). */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Null when no toast has been shown; otherwise the text is read from the toast's custom
        // view, so the cast assumes that view id is a TextView.
        return toast == null ? null : ((TextView) toast.getView().findViewById(app.reader.res.ViewIds.toast_text)).getText().toString();
    }

    /** Text of the given count of non-whitespace characters, broken into lines. */
    public static String words(int count) {
        // Letters cycle a to z, and a newline follows every 50th letter. For example, words(1000)
        // is 1020 characters long: 1000 letters and 20 newlines, after letters 50, 100 and so on
        // up to 1000.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append((char) ('a' + i % 26));
            if (i % 50 == 49) {
                text.append('\n');
            }
        }
        return text.toString();
    }
}
