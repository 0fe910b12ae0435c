/*
 * Tests that DownloadService saves the package from a URL on the stub server and then starts an
 * install activity for it. The service is driven directly on the test thread and the result is
 * checked afterwards: the saved bytes, the MIME type and the content authority of the started
 * intent.
 */
package com.elrivex.plus.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.context.AppContext;
import app.testing.TestServer;

/** DownloadService fetches the package the server offers, saves it and starts its installation through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    @Test
    public void theOfferedPackageIsSavedAndOpenedForInstalling() throws Exception {
        TestServer.ensure();
        Application application = RuntimeEnvironment.getApplication();
        AppContext.init(application);
        Intent intent = new Intent(application, DownloadService.class);
        // The URL points at TestServer.PORT, so the request reaches the local stub server; the
        // last path segment is also the name the file is expected under.
        intent.putExtra("url", "http://z.reader.example:" + TestServer.PORT + "/download/reader-update.apk");
        // onHandleIntent is called directly, so the whole download finishes before the next line
        // runs.
        Robolectric.buildIntentService(DownloadService.class, intent).create().get().onHandleIntent(intent);

        File saved = new File(application.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "reader-update.apk");
        // The saved file must match the stub server's data file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/update/reader-update.apk")), Files.readAllBytes(saved.toPath()));
        Intent install = shadowOf(application).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install URI's authority must equal the filepropath string resource, so the package
        // is offered through that FileProvider.
        assertEquals(application.getString(app.reader.R.string.filepropath), install.getData().getAuthority());
    }
}
