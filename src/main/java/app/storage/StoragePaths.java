/*
 * Maps a context to the book cache folder and the temporary folder.
 */
package app.storage;

import android.content.Context;

import java.io.File;

public class StoragePaths {

    /**
     * The context is unused here; the path comes from StorageConfig.
     */
    public static File getBookCacheDir(Context context) {
        return new File(StorageConfig.rootDir);
    }

    public static File getTempCacheDir(Context context) {
        return context.getCacheDir();
    }
}
