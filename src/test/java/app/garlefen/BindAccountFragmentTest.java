/*
 * Checks the account-security page for a freshly made guest: the phone row shows the unbound text
 * from fm_bind_unbind, and tapping the phone and email rows starts pages 70 and 72.
 */
package app.garlefen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.reader.R;
import app.testing.TestServer;
import app.util.TransitionUtil;

/** Page 69 (account security): the user's bindings from the server, and the ways on to bind phone and delete account. */
@RunWith(RobolectricTestRunner.class)
public class BindAccountFragmentTest {

    @Before
    public void setUp() throws Exception {
        AccountPages.reset();
        // A new guest has no phone bound, which the unbound text asserted in the test relies on.
        AccountPages.signInAsNewGuest();
    }

    @Test
    public void theBindingsAreShownAndLeadOn() throws Exception {
        WL_NomalActivity activity = AccountPages.open(69);
        // The row appears only after the bindings load, so the test polls for it before reading
        // it.
        TestServer.await(() -> activity.findViewById(R.id.bind_phone) != null);
        assertEquals(activity.getString(R.string.fm_bind_unbind), ((TextView) activity.findViewById(R.id.bind_phone)).getText().toString());
        activity.findViewById(R.id.bind_phone_rl).performClick();
        // getNextStartedActivity takes the intent the click started, so each assertion sees only
        // its own row's page.
        assertEquals(70, TransitionUtil.getSubType(shadowOf(activity).getNextStartedActivity()));
        activity.findViewById(R.id.bind_email_rl).performClick();
        assertEquals(72, TransitionUtil.getSubType(shadowOf(activity).getNextStartedActivity()));
    }
}
