/*
 * Covers the sign-in page (page 3) and the pages around it, with each test starting from
 * AccountPages.reset. submit fills the fragment's fields, ticks the agreement and presses the
 * login button, so tests differ only in what they pass and what they wait for: the activity
 * finishing on success, or a toast on refusal. The main test walks the full round of Me while
 * logged out, sign-in, Me with the user and points, log-out from page 16, and Me sending the user
 * back to page 3.
 */
package app.core.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.garlefen.AccountPages;
import app.garlefen.MeFragment;
import app.reader.R;
import app.settings.UserSettings;
import app.testing.Screens;
import app.testing.TestServer;
import app.util.TransitionUtil;

/** Page 3: sign-in with account and password, the Me page with the user, log-out; guest sign-in; the links. */
@RunWith(RobolectricTestRunner.class)
public class LoginPromptFragmentTest {

    @Before
    public void setUp() throws Exception {
        AccountPages.reset();
    }

    /**
     * Ticks the agreement every time, so a test that wants it unticked must uncheck it and press
     * the button itself; the fragment is returned for further edits.
     */
    public static LoginPromptFragment submit(WL_NomalActivity activity, String name, String password) {
        LoginPromptFragment page = (LoginPromptFragment) activity.fragment;
        page.usernameInput.setText(name);
        page.passwordInput.setText(password);
        page.agreementCheckBox.setChecked(true);
        activity.findViewById(R.id.nomal_login).performClick();
        return page;
    }

    @Test
    public void theRightPasswordSignsInMeShowsTheUserAndLogOutReturnsMeToTheLoginEntry() throws Exception {
        // Me, logged out or in, shows no row that does nothing (settings, cache, update: page 16
        // does those) nor the letter row without the server's letter url
        String deadRows = "(?s).*(会员说明|清除缓存|检查更新|设置).*";
        assertFalse(Screens.text(AccountPages.open(18)).matches(deadRows));
        WL_NomalActivity login = AccountPages.open(3);
        submit(login, "richreader", "rich123");
        // A successful sign-in finishes the login activity, so waiting on isFinishing waits for
        // the server's answer.
        TestServer.await(login::isFinishing);
        assertTrue(UserSettings.getInstance().isLogged());

        // Started through a controller rather than open, so the test can pause and resume it after
        // logging out.
        ActivityController<WL_NomalActivity> me = AccountPages.start(18, new Intent());
        MeFragment mePage = (MeFragment) me.get().fragment;
        // Points starting with 1000 show that the user's data has loaded, and not just the
        // username.
        TestServer.await(() -> mePage.pointText.getText().toString().startsWith("1000"));
        assertEquals("richreader", mePage.usernameText.getText().toString());
        assertFalse(Screens.text(me.get()).matches(deadRows));

        WL_NomalActivity settings = AccountPages.open(16);
        settings.findViewById(R.id.setting_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The log-out dialog's confirm button; the sign-out is checked right after this click,
        // with no wait.
        dialog.findViewById(R.id.xm_dialog_commit).performClick();
        assertFalse(UserSettings.getInstance().isLogged());

        // The pause/resume cycle is what makes Me show the signed-out state: an empty username,
        // the user row hidden, and the username acting as a link to page 3.
        me.pause().resume();
        assertEquals("", mePage.usernameText.getText().toString());
        assertEquals(View.GONE, mePage.findView(R.id.inner_user_conbi).getVisibility());
        mePage.usernameText.performClick();
        Intent next = shadowOf(me.get()).getNextStartedActivity();
        assertEquals(3, TransitionUtil.getSubType(next));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersAnswer() throws Exception {
        WL_NomalActivity login = AccountPages.open(3);
        submit(login, "richreader", "wrong");
        AccountPages.awaitToast("密码错误");
        assertFalse(UserSettings.getInstance().isLogged());
        // The activity staying open after the refusal keeps the user on the form.
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldsAndAnUncheckedAgreementSendNothing() throws Exception {
        WL_NomalActivity login = AccountPages.open(3);
        // The checks run in the order username, password, agreement: with a blank username the
        // first toast appears even though the password and agreement are fine.
        submit(login, "", "rich123");
        assertEquals("用户名不能为空", AccountPages.toast());
        submit(login, "richreader", "");
        assertEquals("密码不能为空", AccountPages.toast());
        LoginPromptFragment page = (LoginPromptFragment) login.fragment;
        // Restoring the password leaves the unticked agreement as the only failing check.
        page.passwordInput.setText("rich123");
        page.agreementCheckBox.setChecked(false);
        login.findViewById(R.id.nomal_login).performClick();
        assertEquals("请先阅读并同意下方条款", AccountPages.toast());
        assertFalse(UserSettings.getInstance().isLogged());
    }

    @Test
    public void guestSignInGetsTheDevicesAccount() throws Exception {
        WL_NomalActivity login = AccountPages.open(3);
        ((LoginPromptFragment) login.fragment).agreementCheckBox.setChecked(true);
        login.findViewById(R.id.nomal_login_imei).performClick();
        TestServer.await(login::isFinishing);
        assertTrue(UserSettings.getInstance().getUser().getUsername().startsWith("guest"));
    }

    @Test
    public void aCallerWithATargetIsTakenThereAfterSignIn() throws Exception {
        Intent intent = new Intent();
        // Jump type 11 with a url and a title: after sign-in the page starts subtype 73 and
        // carries the same url as key_nomal_url.
        intent.putExtra("key_jumptype", 11);
        intent.putExtra("key_h5_url", "http://m.reader.example/about/help.htm");
        intent.putExtra("key_jump_title", "help");
        WL_NomalActivity login = AccountPages.start(3, intent).get();
        submit(login, "reader01", "reader123");
        TestServer.await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(73, TransitionUtil.getSubType(next));
        assertEquals("http://m.reader.example/about/help.htm", next.getStringExtra("key_nomal_url"));
    }

    @Test
    public void theLinksOpenRegisterAndForgotPassword() {
        WL_NomalActivity login = AccountPages.open(3);
        login.findViewById(R.id.nomal_to_regpage).performClick();
        // Register opens subtype 4, and forgotten password opens subtype 25.
        assertEquals(4, TransitionUtil.getSubType(shadowOf(login).getNextStartedActivity()));
        login.findViewById(R.id.nomal_login_forget_pass).performClick();
        assertEquals(25, TransitionUtil.getSubType(shadowOf(login).getNextStartedActivity()));
    }
}
