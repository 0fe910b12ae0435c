/*
 * Launches the main activity through StartApp, the app's normal start, with Robolectric's
 * application loaded lazily, and checks what the start sets up. The store test reads the server's
 * stub data from stubs/server/data and counts the home-section books whose names appear on screen;
 * one is enough, so layout or section order can change without breaking it. The other tests cover
 * the update offer, the back-key order, the start of ReaderService and a guest sign-in reached
 * from the me tab.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.services.ReaderService;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.reader.R;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.testing.TestServer;
import app.update.UpdateDialogFragment;

/** WL_MainActivity as README's start runs it: the store tab's sections come from the server; the back key; the update offer; ReaderService; the guest sign-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainActivityTest {

    @Test
    public void storeTabShowsTheServersBooks() throws Exception {
        Activity activity = StartApp.launch();
        List<String> texts = StartApp.idle(activity);
        // The paths are relative to the working directory, so the test has to run from the folder
        // that holds stubs/server/data.
        JSONObject home = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/home.json")), "UTF-8"));
        List<String> homeIds = new ArrayList<>();
        JSONArray sections = home.getJSONArray("sections");
        // Collects every novelid across all sections into one list; duplicates do no harm because
        // the list is only searched with contains.
        for (int i = 0; i < sections.size(); i++) {
            homeIds.addAll(sections.getJSONObject(i).getJSONArray("novelids").toJavaList(String.class));
        }
        JSONArray books = JSON.parseArray(new String(Files.readAllBytes(Paths.get("stubs/server/data/books.json")), "UTF-8"));
        int shown = 0;
        for (int i = 0; i < books.size(); i++) {
            JSONObject book = books.getJSONObject(i);
            // A book counts only when it is both in a home section and named among the shown
            // texts.
            if (homeIds.contains(book.getString("novelid")) && texts.contains(book.getString("bookname"))) {
                shown++;
            }
        }
        assertTrue("home sections' books shown: " + texts, shown > 0);
    }

    @Test
    public void theStartOffersTheServersNewerVersion() throws Exception {
        FragmentActivity activity = (FragmentActivity) StartApp.launch();
        // An UpdateDialogFragment among the support fragments means the start offered the server's
        // version.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().anyMatch(fragment -> fragment instanceof UpdateDialogFragment));
    }

    @Test
    public void backGoesToTheShelfFirstThenAsksToExit() throws Exception {
        Activity activity = StartApp.launch();
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.aa_main_bottom);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first back press is consumed and switches to the shelf tab without showing the exit
        // dialog.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        StartApp.idle(activity);
        assertEquals(R.id.aa_main_bf, tabs.getCheckedRadioButtonId());
        // Read by reflection because the activity is typed here as a plain Activity; getField only
        // finds a public field.
        Dialog exitDialog = (Dialog) activity.getClass().getField("exitDialog").get(activity);
        assertFalse(exitDialog.isShowing());

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        StartApp.idle(activity);
        // The second back press shows the exit dialog but does not finish the activity.
        assertTrue(exitDialog.isShowing());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void theStartRunsReaderService() throws Exception {
        StartApp.launch();
        Application application = RuntimeEnvironment.getApplication();
        Intent started;
        // The start may launch several services, so started intents are read until ReaderService's
        // turns up.
        do {
            started = Shadows.shadowOf(application).getNextStartedService();
        } while (!ReaderService.class.getName().equals(started.getComponent().getClassName()));
        // resolveService checks that the manifest declares the service the start asked for.
        assertNotNull(application.getPackageManager().resolveService(started, 0));
        // create runs only onCreate, which must post a foreground notification and register the
        // service on the default EventBus.
        ServiceController<ReaderService> service = Robolectric.buildService(ReaderService.class, started).create();
        assertNotNull(Shadows.shadowOf(service.get()).getLastForegroundNotification());
        assertTrue(EventBus.getDefault().isRegistered(service.get()));
        // Runs the service's teardown after the checks.
        service.destroy();
    }

    @Test
    public void aGuestSignsInFromTheMeTabsLoginPage() throws Exception {
        // Drops the settings singleton so it is read afresh and the test starts signed out.
        UserSettings.instance = null;
        Activity main = StartApp.launch();
        ((RadioButton) main.findViewById(StartApp.tabId("me"))).setChecked(true);
        StartApp.idle(main);
        main.findViewById(ViewIds.tr_user_login_name).performClick();
        // Builds the login page from the intent the me tab started, as the system would.
        Activity login = Robolectric.buildActivity(WL_NomalActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        ((CheckBox) login.findViewById(ViewIds.login_checkbox)).setChecked(true);
        assertFalse(UserSettings.getInstance().isLogged());
        login.findViewById(ViewIds.nomal_login_imei).performClick();
        // The guest sign-in completes asynchronously through the server, so the state is polled.
        TestServer.await(() -> UserSettings.getInstance().isLogged());
    }
}
