/*
 * Picks the update folder under the app cache and creates it on every call.
 */
package app.update.download.storage;

import android.content.Context;

import java.io.File;

/**
 * The folder DownloadService saves a downloaded update package into.
 */
public class UpdateFiles {
    public static File getDownloadDir(Context context) {
        // Uses the internal cache when getExternalCacheDir returns null, as it does when external
        // storage is not available.
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "update");
        dir.mkdirs();
        return dir;
    }
}
