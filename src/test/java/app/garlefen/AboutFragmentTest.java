package app.garlefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.prinetra.main.WL_NomalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.personal.SettingFragment;
import app.reader.R;
import app.request.ParamEncoder;
import app.util.TransitionUtil;
import app.testing.TestServer;

/** Pages 16 and 58 (settings): the cache size shown, and clearing it. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Before
    public void setUp() throws Exception {
        AccountPages.reset();
    }

    public static File fill(File dir) throws Exception {
        dir.mkdirs();
        File file = new File(dir, "cached.bin");
        Files.write(file.toPath(), new byte[2048]);
        return file;
    }

    @Test
    public void theCacheSizeIsShownAndClearingEmptiesIt() throws Exception {
        WL_NomalActivity activity = AccountPages.open(16);
        AboutFragment page = (AboutFragment) activity.fragment;
        // the three folders exist on a device that has run the app
        page.cacheDirBook.mkdirs();
        page.cacheDirExternal.mkdirs();
        File cached = fill(page.cacheDirInternal);
        page.refreshCacheSize();
        TestServer.await(() -> page.cacheSizeText.getText().toString().endsWith("K"));

        activity.findViewById(R.id.user_set_clear_chache).performClick();
        TestServer.await(() -> "0.00B".equals(page.cacheSizeText.getText().toString()));
        assertFalse(cached.exists());
    }

    @Test
    public void theSettingsPageClearsItsCacheToo() throws Exception {
        WL_NomalActivity activity = AccountPages.open(58);
        SettingFragment page = (SettingFragment) activity.fragment;
        File cached = fill(page.tempCacheDir);
        page.calculateCacheSize();
        TestServer.await(() -> "2.00K".equals(page.cacheSizeText.getText().toString()));

        activity.findViewById(R.id.personal_setting_cache).performClick();
        TestServer.await(() -> "0.00B".equals(page.cacheSizeText.getText().toString()));
        assertFalse(cached.exists());
        assertEquals(View.GONE, page.logoutButton.getVisibility());
    }

    @Test
    public void theAboutAndPrivacyPagesShowTheirState() {
        WL_NomalActivity about = AccountPages.open(67);
        assertEquals(about.getString(R.string.about_checkversion) + "：1.0", ((AboutFragment2) about.fragment).versionText.getText().toString());
        about.findViewById(R.id.set_yszc).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(23, TransitionUtil.getSubType(page));
        assertEquals(ParamEncoder.getPrivacyPolicyUrl(), page.getStringExtra("key_nomal_url"));

        WL_NomalActivity privacy = AccountPages.open(71);
        assertEquals("去设置", ((PrivacySettingsFragment) privacy.fragment).phonePermissionText.getText().toString());
    }
}
