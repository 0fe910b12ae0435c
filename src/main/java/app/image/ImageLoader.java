package app.image;

import android.widget.ImageView;

import h.o.a.c.c;
import h.o.a.c.d;

/**
 * Loads an image from a URL into an ImageView through Universal Image Loader (h.o.a.c.d hands the
 * obfuscated options on to it), which UtilsInit sets up at start.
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
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView);
    }
}
