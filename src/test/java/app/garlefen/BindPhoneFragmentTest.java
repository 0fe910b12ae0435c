/*
 * Drives the bind-phone page (70) for a new guest. requestCode types the number, taps the get-code
 * button, waits for the countdown to start and reads the code from the server's codes map under
 * that number. bind types a code and taps the submit button. The tests chain these two, then check
 * the result on the account-security page or through toasts.
 */
package app.garlefen;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.reader.R;
import app.testing.TestServer;

/** Page 70: a code is sent to the phone (the stub server keeps it instead of texting it) and binds it to the signed-in user, as page 69 then shows; a wrong code or empty fields are refused. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneFragmentTest {

    @Before
    public void setUp() throws Exception {
        AccountPages.reset();
        AccountPages.signInAsNewGuest();
    }

    /** Asks for a code for the phone and returns the code the server made. */
    public static String requestCode(WL_NomalActivity activity, String phone) throws Exception {
        BindPhoneFragment page = (BindPhoneFragment) activity.fragment;
        page.phoneEdit.setText(phone);
        activity.findViewById(R.id.login_getverify).performClick();
        // A positive countdown shows the server has answered, so the code is already in db.json
        // when it is read.
        TestServer.await(() -> page.countdown > 0);
        return AccountPages.db().getJSONObject("codes").getString(phone);
    }

    public static void bind(WL_NomalActivity activity, String code) {
        ((BindPhoneFragment) activity.fragment).codeEdit.setText(code);
        activity.findViewById(R.id.nomal_phonelogin).performClick();
    }

    @Test
    public void theSentCodeBindsThePhone() throws Exception {
        WL_NomalActivity activity = AccountPages.open(70);
        bind(activity, requestCode(activity, "13800000001"));
        TestServer.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.bind_success), AccountPages.toast());
        WL_NomalActivity security = AccountPages.open(69);
        TestServer.await(() -> security.findViewById(R.id.bind_phone) != null);
        // The bound 13800000001 is shown with its middle four digits masked: 138****0001.
        assertEquals("138****0001", ((TextView) security.findViewById(R.id.bind_phone)).getText().toString());
    }

    @Test
    public void aWrongCodeOrAnEmptyFieldIsRefused() throws Exception {
        WL_NomalActivity activity = AccountPages.open(70);
        String code = requestCode(activity, "13800000002");
        // Picks a code sure to differ from the real one: if the server made 000000, 111111 is
        // sent, otherwise 000000.
        bind(activity, code.equals("000000") ? "111111" : "000000");
        AccountPages.awaitToast("wrong verification code");
        bind(activity, "");
        // An empty code is refused at once, before any server call, so the toast is read without
        // waiting.
        assertEquals(activity.getString(R.string.login_phone_code_empty), AccountPages.toast());
        ((BindPhoneFragment) activity.fragment).phoneEdit.setText("");
        bind(activity, code);
        // With the phone field emptied, the phone check fires even though the code is the right
        // one.
        assertEquals(activity.getString(R.string.login_phone_num_empty), AccountPages.toast());
    }
}
