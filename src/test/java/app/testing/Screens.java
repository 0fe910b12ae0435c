/*
 * Helpers for tests that open WL_NomalActivity pages, read their text, log in and watch toasts and
 * started activities. page puts a sub type on an Intent, and open builds and sets up the activity
 * from it. text walks the view tree, including rows that adapters have not put on screen.
 * awaitText and login wait through TestServer.await, which idles the main looper until the
 * condition holds. login stores the server's answer in UserSettings, so calls made after it see
 * that user.
 */
package app.testing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.main.WL_NomalActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.http2.HttpDispatcher;
import app.request.PasswordLoginRequest;
import app.settings.UserSettings;
import app.util.TransitionUtil;
import com.prinetra.commont.bean.UserBeans;

/** Opens a page of WL_NomalActivity as the launchers do, and reads the text it shows. */
public final class Screens {

    /**
     * The sub type is written by TransitionUtil, the same helper the tests use to read it back
     * from started intents.
     */
    public static Intent page(int pageType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        TransitionUtil.setSubType(intent, pageType);
        return intent;
    }

    public static WL_NomalActivity open(Intent intent) {
        // Nothing here waits for network answers; callers follow up with awaitText or
        // TestServer.await.
        return Robolectric.buildActivity(WL_NomalActivity.class, intent).setup().get();
    }

    /** The text of every shown TextView, one a line. */
    public static String text(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    /** The text of every shown TextView under the view (a fragment's own, say), one a line. */
    public static String text(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    /**
     * Only the starting view is tested with isShown, which covers its ancestors. Below it, row
     * checks each view's own visibility instead, because adapter rows built here have no parent
     * and isShown would be false for them.
     */
    static void collect(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        row(view, text);
    }

    /** A view's text; a list's text is that of all its rows, as its adapter binds them. */
    static void row(View view, StringBuilder text) {
        // INVISIBLE and GONE both stop the walk for this view and everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        // Every row is built fresh from the adapter, not just the rows on screen. The return then
        // skips the list's own children, so laid-out rows are not counted twice.
        if (view instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) view).getAdapter() != null) {
            android.widget.Adapter adapter = ((android.widget.AdapterView<?>) view).getAdapter();
            // Each getView call gets no convertView, so one row view is made per position; an
            // empty adapter adds nothing.
            for (int i = 0; i < adapter.getCount(); i++) {
                row(adapter.getView(i, null, (ViewGroup) view), text);
            }
            return;
        }
        if (view instanceof android.support.v7.widget.RecyclerView && ((android.support.v7.widget.RecyclerView) view).getAdapter() != null) {
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) view;
            android.support.v7.widget.RecyclerView.Adapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // A holder is created and bound for each position outside the RecyclerView's own
                // layout, so rows below the fold are read too; these holders are never attached or
                // recycled.
                android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                row(holder.itemView, text);
            }
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                row(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Waits until the page shows the text. */
    public static void awaitText(Activity activity, String expected) throws Exception {
        try {
            // TestServer.await gives up after 15 s with an AssertionError. It is caught here so
            // the report includes the full text that was shown.
            TestServer.await(() -> text(activity).contains(expected));
        } catch (AssertionError e) {
            throw new AssertionError("not shown: " + expected + "\nshown:\n" + text(activity));
        }
    }

    /** Logs the user in through the app's own login request and keeps the answer as the app does. */
    public static void login(String username, String password) throws Exception {
        // A one-slot array lets the callback lambda store the answer, since a captured local must
        // be effectively final.
        final UserBeans.User_LoginRes[] answer = new UserBeans.User_LoginRes[1];
        // The callback's bean is cast to the login answer type. The answer arrives on the main
        // looper, which await keeps idling.
        HttpDispatcher.executeRequest(new PasswordLoginRequest(username, password, bean -> answer[0] = (UserBeans.User_LoginRes) bean));
        TestServer.await(() -> answer[0] != null);
        UserSettings.getInstance().login(answer[0].getResult());
    }

    /** The text of the app's last toast (ToastUtil's). */
    public static String toast() {
        // Idling first lets a toast that was posted to the main looper be created before it is
        // read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.widget.Toast toast = app.util.ToastUtil.getCustomToast();
        // Returns an empty string when no toast has been made; otherwise it returns the text of
        // the toast view's toast_text child.
        return toast == null ? "" : ((TextView) toast.getView().findViewById(app.reader.res.ViewIds.toast_text)).getText().toString();
    }

    /** The page type of the activity the given one started last. */
    public static Intent started(Activity activity) {
        // getNextStartedActivity consumes the intent it returns, so a second call does not return
        // the same one, and it gives null when nothing was started.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
