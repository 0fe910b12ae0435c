/*
 * Signs in a fresh guest, opens the delete-account page (sub-type 72) and confirms the deletion
 * through its popup. It then checks the sign-in state, the page title and the server's user list.
 * The user id is read before deletion, while the guest is still signed in, because the final check
 * needs it afterwards.
 */
package app.garlefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.reader.R;
import app.settings.UserSettings;
import app.testing.TestServer;

/** Page 72 (delete account): the server's texts, the confirmation, then the account is gone and the app signed out. */
@RunWith(RobolectricTestRunner.class)
public class LogoutFragmentTest {

    @Before
    public void setUp() throws Exception {
        AccountPages.reset();
    }

    @Test
    public void aConfirmedDeletionRemovesTheAccount() throws Exception {
        AccountPages.signInAsNewGuest();
        String userid = UserSettings.getInstance().getUser().getUserid();
        WL_NomalActivity activity = AccountPages.open(72);
        LogoutFragment page = (LogoutFragment) activity.fragment;
        // confirmDesc is set once the server's texts for the page have arrived.
        TestServer.await(() -> page.confirmDesc != null);
        AccountPages.idle();
        // The adapter holds one row per <br/>-separated piece of the server's logoutdesc; for
        // example "a<br/>b<br/>c" gives 3 rows.
        assertEquals(AccountPages.db().getJSONObject("home").getJSONObject("logout").getString("logoutdesc").split("<br/>").length,
                page.adapter.getCount());
        activity.findViewById(R.id.logout_next).performClick();
        // The confirmation popup is the newest dialog, and its button sends the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_logout_button).performClick();
        // loggedOut is set once the server's reply has been handled.
        TestServer.await(() -> page.loggedOut);
        assertFalse(UserSettings.getInstance().isLogged());
        assertEquals("注销成功，感谢您的支持!", page.logoutTitle.getText().toString());
        assertFalse(AccountPages.db().getJSONArray("users").stream()
                .anyMatch(user -> userid.equals(((JSONObject) user).getString("userid"))));
    }
}
