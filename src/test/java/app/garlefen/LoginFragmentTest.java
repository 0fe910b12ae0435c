/*
 * Runs the forgot-password page (sub-type 25, opened through AccountPages) against the test
 * server, whose data AccountPages.db exposes so the tests can check what a request changed. A
 * valid address changes the button text, raises a toast and marks the user record. A malformed
 * address is refused locally at once, and an unknown one is refused by the server.
 */
package app.garlefen;

import static org.junit.Assert.assertEquals;

import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.reader.R;
import app.testing.TestServer;

/** Page 25 (forgot password): a reset is asked for by the account's mail address; unknown or malformed addresses are refused. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Before
    public void setUp() throws Exception {
        AccountPages.reset();
    }

    @Test
    public void theAccountsMailAddressGetsAReset() throws Exception {
        WL_NomalActivity activity = AccountPages.open(25);
        LoginFragment page = (LoginFragment) activity.fragment;
        page.emailEdit.setText("reader01@reader.example");
        page.loginButton.performClick();
        // The button text changes on the server's success reply; waiting on it puts the toast
        // check after that reply.
        TestServer.await(() -> "提交成功！".equals(page.loginButton.getText().toString()));
        assertEquals("请及时登录邮箱修改密码！", AccountPages.toast());
        // The server marks a reset by adding the resetrequested key to a user, so any user holding
        // it shows the request reached the data.
        TestServer.await(() -> AccountPages.db().getJSONArray("users").stream()
                .anyMatch(user -> ((com.alibaba.fastjson.JSONObject) user).containsKey("resetrequested")));
    }

    @Test
    public void anUnknownOrMalformedAddressIsRefused() throws Exception {
        WL_NomalActivity activity = AccountPages.open(25);
        LoginFragment page = (LoginFragment) activity.fragment;
        page.emailEdit.setText("not a mail");
        activity.findViewById(R.id.nomal_login).performClick();
        // Checked right after the click with no wait, because the format check refuses before any
        // request is sent.
        assertEquals("邮箱格式错误！", AccountPages.toast());
        page.emailEdit.setText("nobody@reader.example");
        activity.findViewById(R.id.nomal_login).performClick();
        // The server's refusal arrives asynchronously, hence awaitToast rather than toast.
        AccountPages.awaitToast("no user with this mail address");
    }
}
