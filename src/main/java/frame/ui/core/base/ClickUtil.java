/*
 * Debounces taps with one timestamp shared by all callers.
 */
package frame.ui.core.base;

import android.os.SystemClock;

public class ClickUtil {
    /**
     * Because this starts at 0, the first call counts as fast only if the device booted less than
     * 500 ms earlier.
     */
    public static long lastClickTime;

    /**
     * True when the previous click was less than 500 ms ago; every call counts as a click.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
