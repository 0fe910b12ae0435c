/*
 * Computes the next local midnight as Unix seconds.
 */
package app.util;

import java.util.Calendar;

public class TimeUtil {

    /**
     * Unix time in seconds of the coming midnight (local time).
     */
    public static int getNextDayTime() {
        Calendar calendar = Calendar.getInstance();
        // The day is added before the time is zeroed, so a call at 23:59 on the 5th gives the 6th
        // at 00:00, and so does a call at 00:00 on the 5th.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Milliseconds are divided down to seconds before the int cast.
        return (int) (calendar.getTimeInMillis() / 1000);
    }
}
