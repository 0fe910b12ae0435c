/*
 * Covers the settings-type pages: 16 and 58 measure a cache folder and clear it, 16 also runs the
 * update check, and 67 and 71 show the version and a permission state. fill puts a known 2048-byte
 * file in a folder so that sizes can be compared exactly. updateDialog finds the update dialog
 * among the support fragments once its view exists. The size texts and the update dialog appear
 * after background work, so tests poll them with TestServer.await instead of asserting at once.
 */
package app.garlefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.elrivex.plus.update.DownloadService;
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
import app.update.UpdateDialogFragment;
import app.util.TransitionUtil;
import app.testing.TestServer;

/** Pages 16 and 58 (settings): the cache size shown, and clearing it; the update check. */
@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    @Before
    public void setUp() throws Exception {
        AccountPages.reset();
    }

    /**
     * Creates the folder if needed and writes 2048 zero bytes to cached.bin, replacing any earlier
     * file; 2048 / 1024 gives the 2.00K the size text shows.
     */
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
        // Only the K ending is checked, since the other two folders may hold files as well.
        TestServer.await(() -> page.cacheSizeText.getText().toString().endsWith("K"));

        activity.findViewById(R.id.user_set_clear_chache).performClick();
        // After clearing, the size must read 0.00B and the file itself must be gone.
        TestServer.await(() -> "0.00B".equals(page.cacheSizeText.getText().toString()));
        assertFalse(cached.exists());
    }

    @Test
    public void theSettingsPageClearsItsCacheToo() throws Exception {
        WL_NomalActivity activity = AccountPages.open(58);
        SettingFragment page = (SettingFragment) activity.fragment;
        File cached = fill(page.tempCacheDir);
        page.calculateCacheSize();
        // The exact 2.00K holds because the 2048-byte file is what this page measures.
        TestServer.await(() -> "2.00K".equals(page.cacheSizeText.getText().toString()));

        activity.findViewById(R.id.personal_setting_cache).performClick();
        TestServer.await(() -> "0.00B".equals(page.cacheSizeText.getText().toString()));
        assertFalse(cached.exists());
        // No user signs in during this test, and the log-out button is expected to stay hidden.
        assertEquals(View.GONE, page.logoutButton.getVisibility());
    }

    public static UpdateDialogFragment updateDialog(WL_NomalActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A fragment without a view is skipped, so the method returns null until the dialog is
            // actually shown.
            if (fragment instanceof UpdateDialogFragment && fragment.getView() != null) {
                return (UpdateDialogFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void theUpdateCheckOffersTheServersNewerVersionForDownload() throws Exception {
        WL_NomalActivity activity = AccountPages.open(16);
        activity.findViewById(R.id.nomal_update_app).performClick();
        TestServer.await(() -> updateDialog(activity) != null);
        View dialog = updateDialog(activity).getView();
        // The prompt names the server's version, 1.1, as the newer one.
        assertEquals("Version 1.1 is available.", ((TextView) dialog.findViewById(R.id.prompt_message)).getText().toString());

        dialog.findViewById(R.id.button_confire).performClick();
        // Confirming starts DownloadService rather than an activity, and its url extra names the
        // update file on the current host.
        Intent download = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // DownloadServiceTest fetches this url (FileProvider keeps the files root of the first test that runs the service)
        assertEquals("http://z." + app.plugin.PlugHelper.getCurrentHostAddress() + "/download/reader-update.apk", download.getStringExtra("url"));
    }

    @Test
    public void theAboutAndPrivacyPagesShowTheirState() {
        WL_NomalActivity about = AccountPages.open(67);
        // The expected text is the about_checkversion string, a full-width colon and the app
        // version 1.0.
        assertEquals(about.getString(R.string.about_checkversion) + "：1.0", ((AboutFragment2) about.fragment).versionText.getText().toString());
        about.findViewById(R.id.set_yszc).performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(23, TransitionUtil.getSubType(page));
        // The privacy link opens web page 23 with the policy url taken from ParamEncoder.
        assertEquals(ParamEncoder.getPrivacyPolicyUrl(), page.getStringExtra("key_nomal_url"));

        WL_NomalActivity privacy = AccountPages.open(71);
        // Page 71 is expected to show 去设置 for the phone permission in this environment.
        assertEquals("去设置", ((PrivacySettingsFragment) privacy.fragment).phonePermissionText.getText().toString());
    }
}
