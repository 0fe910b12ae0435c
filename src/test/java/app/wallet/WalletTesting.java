/*
 * Test helpers that sign a seed user in, open WL_NomalActivity on a chosen page and read the
 * user's balance back from the server. Both network helpers work the same way: a request goes to
 * HttpDispatcher, its callback stores the answer bean in a one-element array, and TestServer.await
 * waits until that slot is filled before the bean is cast and read. serverBalance needs login to
 * have run first, because it sends the openid and token that UserSettings holds.
 */
package app.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.prinetra.commont.bean.UserBeans;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.utils.UtilsInit;

import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.request.PasswordLoginRequest;
import app.settings.UserSettings;
import app.testing.TestServer;
import app.util.TransitionUtil;

/** Signs a seed user in through the login request and opens a page of WL_NomalActivity. */
final class WalletTesting {

    static void login(String username, String password) throws Exception {
        // UtilsInit is set up against the Robolectric application before any request goes out, and
        // TestServer.ensure comes before the request is sent.
        UtilsInit.init(RuntimeEnvironment.getApplication());
        TestServer.ensure();
        // The array lets the anonymous callback write a result that the enclosing method can read
        // after the wait.
        final Wf_BaseBean[] answer = new Wf_BaseBean[1];
        HttpDispatcher.executeRequest(new PasswordLoginRequest(username, password, new NetCallback() {
            @Override
            public void onResult(Wf_BaseBean bean) {
                answer[0] = bean;
            }
        }));
        TestServer.await(() -> answer[0] != null);
        // The cast assumes the login answer is a UserBeans.User_LoginRes; any other bean type
        // throws ClassCastException here.
        UserSettings.getInstance().login(((UserBeans.User_LoginRes) answer[0]).getResult());
    }

    static Activity open(int pageType) {
        // Passes a fresh empty Intent, so the page runs with no extras except the ones the
        // two-argument form adds.
        return open(pageType, new Intent());
    }

    static Activity open(int pageType, Intent intent) {
        // setClass replaces any target the caller's intent already had, so the page always opens
        // in WL_NomalActivity.
        intent.setClass(RuntimeEnvironment.getApplication(), WL_NomalActivity.class);
        TransitionUtil.setSubType(intent, pageType);
        // The title extra is always set to an empty string, so it overwrites any title the caller
        // put on the intent.
        intent.putExtra("key_title", "");
        return Robolectric.buildActivity(WL_NomalActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(Activity activity, Class<T> type) {
        // Returns the first attached fragment of the requested type, or null if none matches; the
        // activity must be a FragmentActivity or the cast throws.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    /** The balance the server holds for the signed-in user. */
    static int serverBalance() throws Exception {
        final Wf_BaseBean[] answer = new Wf_BaseBean[1];
        HttpDispatcher.executeRequest(new app.request.UserInfoRequest(new NetCallback() {
            @Override
            public void onResult(Wf_BaseBean bean) {
                answer[0] = bean;
            }
        }, UserSettings.getInstance().getUser().getOpenid(), UserSettings.getInstance().getUser().getToken()));
        TestServer.await(() -> answer[0] != null);
        // Appending an empty string turns whatever getUserpoint returns into text before parsing,
        // so a value that is not an integer throws NumberFormatException.
        return Integer.parseInt(((com.prinetra.commont.bean.ListBean.UserPayUserpoint) answer[0]).getResult().getUserpoint() + "");
    }
}
