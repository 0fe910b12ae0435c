package app.image;

import android.widget.ImageView;

import h.o.a.c.c;
import h.o.a.c.d;

/**
 * Loads an image from a URL into an ImageView through the image loader library (h.o.a.c.d, set
 * up at start by UtilsInit).
 */
public class ImageLoader {
    public static ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public static void displayImage(String url, ImageView imageView, c options) {
        d.f().c(url, imageView, options);
    }

    /**
     * With the library's default options.
     */
    public static void displayImage(String url, ImageView imageView) {
        d.f().c(url, imageView, null);
    }
}
