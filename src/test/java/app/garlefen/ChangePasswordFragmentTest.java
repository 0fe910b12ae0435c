/*
 * Changes the password of a freshly made guest on page 14. change opens a new page on each call,
 * fills the old, new and repeated password, taps commit and returns the activity so a test can
 * wait on it. A successful change signs the user out, and the new password then signs in.
 */
package app.garlefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.reader.R;
import app.settings.UserSettings;
import app.testing.TestServer;

/** Page 14: a new password replaces the old one (sign in again with it); a wrong old one or a mismatch is refused. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest {

    @Before
    public void setUp() throws Exception {
        AccountPages.reset();
    }

    public static WL_NomalActivity change(String old, String password, String again) {
        WL_NomalActivity activity = AccountPages.open(14);
        ChangePasswordFragment page = (ChangePasswordFragment) activity.fragment;
        page.oldPasswordEdit.setText(old);
        page.newPasswordEdit.setText(password);
        page.confirmPasswordEdit.setText(again);
        activity.findViewById(R.id.changepwd_commit).performClick();
        return activity;
    }

    @Test
    public void theNewPasswordSignsIn() throws Exception {
        AccountPages.signInAsNewGuest();
        String name = UserSettings.getInstance().getUser().getUsername();
        // A new guest's change succeeds with none typed as the old password.
        WL_NomalActivity activity = change("none", "secret7", "secret7");
        TestServer.await(activity::isFinishing);
        assertEquals("密码已修改，请重新登录", AccountPages.toast());
        // A successful change signs the user out, so the next step signs in again with the new
        // password.
        assertFalse(UserSettings.getInstance().isLogged());
        AccountPages.signIn(name, "secret7");
        assertTrue(UserSettings.getInstance().isLogged());

        // wrong is not the current password secret7, so the change fails and the page shows the
        // failure toast.
        change("wrong", "other8", "other8");
        AccountPages.awaitToast("修改失败，请重试");
    }

    @Test
    public void emptyOrMismatchedFieldsAreRefused() throws Exception {
        AccountPages.signInAsNewGuest();
        // An empty old password is refused with a toast, checked without waiting.
        change("", "a", "a");
        assertEquals("请输入密码", AccountPages.toast());
        // Different new and repeated passwords are refused, whatever the old one is.
        change("x", "a", "b");
        assertEquals("两次输入密码不一致，请重新输入", AccountPages.toast());
    }
}
