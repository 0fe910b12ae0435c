/*
 * Sends debug messages to Logcat with any object as the tag.
 */
package app.bookshop;

import android.util.Log;

public class DebugLog {

    /**
     * Logs msg at debug level under the tag's text.
     */
    public static void log(Object tag, String msg) {
        Log.d(String.valueOf(tag), msg);
    }
}
