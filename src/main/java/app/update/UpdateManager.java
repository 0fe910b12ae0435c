/*
 * Both static calls hand off at once: init only makes sure the update download folder exists, and
 * checkUpdate only shows UpdateFragment over the given activity.
 */
package app.update;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import app.update.download.storage.UpdateFiles;

/**
 * Update check entry points: init at start prepares the download folder; checkUpdate asks the server
 * through UpdateFragment, which offers the newer version in UpdateDialogFragment.
 */
public class UpdateManager {
    public static void init(Context context) {
        // The returned folder is dropped; the call matters only because it creates the folder.
        UpdateFiles.getDownloadDir(context);
    }

    public static void checkUpdate(FragmentActivity activity) {
        UpdateFragment.show(activity);
    }
}
