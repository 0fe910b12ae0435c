/*
 * Runs the register page (sub-type 4). fill sets all four fields, ticks the agreement and submits,
 * and each check reads the latest toast to see which rule refused the form. The sign-in tests wait
 * for the activity to finish, which marks a completed sign-in, and then read UserSettings.
 * tearDown clears the QQ test account given to UMShareAPI so it cannot reach other tests.
 */
package app.garlefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinetra.main.WL_NomalActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.reader.R;
import app.settings.UserSettings;
import app.testing.TestServer;

/** Page 4: the register form's checks (the blanked mail pattern stops every name), guest and QQ sign-in. */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterFragmentTest {

    @Before
    public void setUp() throws Exception {
        AccountPages.reset();
    }

    @After
    public void tearDown() {
        UMShareAPI.setTestAccount(SHARE_MEDIA.QQ, null);
    }

    /**
     * Always ticks the agreement, so the agreement check is only reached by unticking it
     * afterwards.
     */
    public static void fill(UserRegisterFragment page, String name, String nickname, String password, String again) {
        page.usernameInput.setText(name);
        page.nicknameInput.setText(nickname);
        page.passwordInput.setText(password);
        page.confirmPasswordInput.setText(again);
        page.agreementCheckBox.setChecked(true);
        page.commitButton.performClick();
    }

    @Test
    public void theFormsChecksRefuseBeforeAnythingIsSent() {
        WL_NomalActivity activity = AccountPages.open(4);
        UserRegisterFragment page = (UserRegisterFragment) activity.fragment;
        // Each fill leaves one field empty and the rest filled, so the toast names that field's
        // check.
        fill(page, "", "nick", "pw1", "pw1");
        assertEquals("用户名不能为空", AccountPages.toast());
        fill(page, "new@reader.example", "", "pw1", "pw1");
        assertEquals("用户昵称不能为空", AccountPages.toast());
        fill(page, "new@reader.example", "nick", "", "");
        assertEquals("密码不能为空", AccountPages.toast());
        // the mail pattern is a blanked literal (""): no user name matches it
        fill(page, "new@reader.example", "nick", "pw1", "pw1");
        assertEquals("请用有效邮箱注册", AccountPages.toast());
        // Clicks directly instead of through fill, which would tick the box again; the fields
        // still hold a name the mail check refuses, so getting the agreement toast shows the
        // agreement is checked first.
        page.agreementCheckBox.setChecked(false);
        page.commitButton.performClick();
        assertEquals("请先阅读并同意下方条款", AccountPages.toast());
        // None of the refused submissions signed anyone in.
        assertFalse(UserSettings.getInstance().isLogged());
    }

    @Test
    public void guestSignInFromTheRegisterPage() throws Exception {
        WL_NomalActivity activity = AccountPages.open(4);
        ((UserRegisterFragment) activity.fragment).agreementCheckBox.setChecked(true);
        activity.findViewById(R.id.nomal_login_imei).performClick();
        TestServer.await(activity::isFinishing);
        assertTrue(UserSettings.getInstance().isLogged());
    }

    @Test
    public void qqSignInWithTheAccountTheSignInStandInIsHanded() throws Exception {
        Map<String, String> qq = new HashMap<>();
        // nanoTime makes the openid new on every run, so the server meets a new account each time.
        qq.put("openid", "qq-" + System.nanoTime());
        qq.put("name", "QQ friend");
        UMShareAPI.setTestAccount(SHARE_MEDIA.QQ, qq);
        WL_NomalActivity activity = AccountPages.open(4);
        ((UserRegisterFragment) activity.fragment).agreementCheckBox.setChecked(true);
        activity.findViewById(R.id.nomal_login_qq).performClick();
        TestServer.await(activity::isFinishing);
        // The signed-in user's name is made from the QQ account and starts with "qq_".
        assertTrue(UserSettings.getInstance().getUser().getUsername().startsWith("qq_"));
    }
}
