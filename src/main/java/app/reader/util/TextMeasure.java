/*
 * Counts how many leading characters of a string fit within maxWidth, measured forwards.
 */
package app.reader.util;

import android.graphics.Paint;

public class TextMeasure {

    public static int measureBreak(String string, Paint paint, float maxWidth) {
        return paint.breakText(string, true, maxWidth, new float[string.length()]);
    }
}
