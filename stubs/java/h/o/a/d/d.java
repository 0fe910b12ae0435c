// Replacement for the obfuscated image loader's storage utility: a(context) is the app's internal
// cache directory, d(context) the cache directory preferring external storage; hands on to
// Universal Image Loader's StorageUtils.
package h.o.a.d;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class d {
    public static File a(Context context) {
        return StorageUtils.getCacheDirectory(context, false);
    }

    public static File d(Context context) {
        return StorageUtils.getCacheDirectory(context, true);
    }
}
