/*
 * Converts dp to whole pixels: the value is multiplied by the display density, 0.5 is added and
 * the result is truncated, so 3 dp at density 1.5 gives 5.
 */
package app.reader.util;

import android.content.Context;

public class DensityUtil {

    /**
     * dp to pixels at the screen density of the given context, rounded.
     */
    public static int dpToPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
