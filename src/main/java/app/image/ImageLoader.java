/*
 * A static facade over the library's singleton loader. Both overloads delegate straight to it, so
 * this class holds no loading state.
 */
package app.image;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Loads an image from a URL into an ImageView through Universal Image Loader, which UtilsInit sets
 * up at start.
 */
public class ImageLoader {
    /**
     * Public and not final, so it can be replaced. The display methods are static and never read
     * it.
     */
    public static ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * With the library's default options.
     */
    public static void displayImage(String url, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView);
    }
}
