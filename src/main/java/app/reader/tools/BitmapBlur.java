/*
 * Produces a blurred, mutable ARGB_8888 copy of a bitmap, leaving the source as it was. It shrinks
 * the bitmap first, then runs a separable box blur: blur reads the pixels into one array, calls
 * boxBlur once along rows and once along columns, and writes the array back.
 */
package app.reader.tools;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapBlur {

    /**
     * A blurred copy of the bitmap: scaled by scale, then box-blurred with the given radius
     * (in pixels of the scaled copy), one horizontal and one vertical pass.
     */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius, float scale) {
        // Sizes are rounded and kept at least 1. Scale 0.25 on 400x300 gives 100x75, while scale
        // 0.001 on a 100-pixel side rounds to 0 and becomes 1.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap result = Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        boxBlur(pixels, width, height, radius, 1, width);
        boxBlur(pixels, height, width, radius, width, 1);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its neighbours up to radius away along one direction: lines of
     * length pixels, step apart inside a line, lineStep apart from line to line.
     */
    public static void boxBlur(int[] pixels, int length, int lines, int radius, int step, int lineStep) {
        // line holds the unblurred copy of the current line, so each average reads original values
        // rather than ones this pass has already written.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[start + i * step];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the ends. With radius 1 and length 5, pixel 0 averages
                // pixels 0 and 1, and pixel 2 averages pixels 1 to 3. Red values 10, 20 and 31
                // give 61/3 = 20, a truncated mean.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = line[k];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                pixels[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
