// Replacement for the obfuscated image loader's fade-in displayer: Universal Image Loader's
// FadeInBitmapDisplayer(duration, animateFromNetwork, animateFromDisk, animateFromMemory).
package h.o.a.c.l;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b extends FadeInBitmapDisplayer {
    public b(int durationMillis, boolean animateFromNetwork, boolean animateFromDisk, boolean animateFromMemory) {
        super(durationMillis, animateFromNetwork, animateFromDisk, animateFromMemory);
    }
}
