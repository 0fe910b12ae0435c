/*
 * Static pass-throughs to commons-io that measure and remove cache paths; no state is kept, so
 * calls may come in any order.
 */
package app.files;

import java.io.File;

/** Size and removal of the cache folders the settings page shows and clears (through commons-io). */
public class FileUtils {

    /** Bytes in the file or folder; a folder that does not exist holds none. */
    public static long getSize(File file) {
        return file.exists() ? org.apache.commons.io.FileUtils.sizeOf(file) : 0;
    }

    public static void delete(File file) {
        // deleteQuietly removes a folder with its contents and swallows failures, so the caller
        // gets no error and no result.
        org.apache.commons.io.FileUtils.deleteQuietly(file);
    }
}
