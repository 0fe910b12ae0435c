// Replacement for the obfuscated image loader: f() is the loader, c(url, view, options) displays
// an image; hands on to Universal Image Loader 1.9.5's ImageLoader (initialised at start).
package h.o.a.c;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d {
    public static final d instance = new d();

    public static d f() {
        return instance;
    }

    public void c(String uri, ImageView imageView, c options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.options);
    }
}
