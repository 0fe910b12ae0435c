package app.garlefen;

import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.context.AppContext;
import app.settings.UserSettings;
import app.testing.Screens;
import app.testing.TestServer;

/** Ranks (page 31): the boards and the first board's books, most read first. */
@RunWith(RobolectricTestRunner.class)
public class RankScreensTest {

    @Before
    public void setUp() throws Exception {
        com.prinetra.utils.UtilsInit.init(RuntimeEnvironment.getApplication());
        UserSettings.instance = null;
        TestServer.ensure();
    }

    @Test
    public void showsTheBoardsAndABoardsBooks() throws Exception {
        WL_NomalActivity activity = Screens.open(Screens.page(31));
        TestServer.await(() -> ((RankFragment) activity.fragment).rankList != null);
        Screens.awaitText(activity, "The Clockwork Orchard");
    }
}
