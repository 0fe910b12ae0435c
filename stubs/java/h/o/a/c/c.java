// Replacement for the obfuscated image loader's display options: hands on to Universal Image
// Loader 1.9.5's DisplayImageOptions; the builder b is its Builder under the names the app calls.
package h.o.a.c;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class c {
    public final DisplayImageOptions options;

    public c(DisplayImageOptions options) {
        this.options = options;
    }

    public static class b {
        public final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** showImageOnLoading */
        public b G(int imageRes) {
            builder.showImageOnLoading(imageRes);
            return this;
        }

        /** showImageForEmptyUri */
        public b C(int imageRes) {
            builder.showImageForEmptyUri(imageRes);
            return this;
        }

        /** showImageForEmptyUri */
        public b D(Drawable drawable) {
            builder.showImageForEmptyUri(drawable);
            return this;
        }

        /** showImageOnFail */
        public b E(int imageRes) {
            builder.showImageOnFail(imageRes);
            return this;
        }

        /** showImageOnFail */
        public b F(Drawable drawable) {
            builder.showImageOnFail(drawable);
            return this;
        }

        /** delayBeforeLoading */
        public b z(int delayInMillis) {
            builder.delayBeforeLoading(delayInMillis);
            return this;
        }

        /** cacheInMemory */
        public b v(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        /** cacheOnDisk */
        public b w(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        /** considerExifParams */
        public b y(boolean considerExifParams) {
            builder.considerExifParams(considerExifParams);
            return this;
        }

        /** displayer */
        public b A(BitmapDisplayer displayer) {
            builder.displayer(displayer);
            return this;
        }

        /** imageScaleType */
        public b B(h.o.a.c.j.f_2 scaleType) {
            builder.imageScaleType(ImageScaleType.valueOf(scaleType.name()));
            return this;
        }

        /** bitmapConfig */
        public b t(Bitmap.Config bitmapConfig) {
            builder.bitmapConfig(bitmapConfig);
            return this;
        }

        /** build */
        public c u() {
            return new c(builder.build());
        }
    }
}
