// Replacement for the obfuscated GIF library's drawable (android-gif-drawable's GifDrawable): it
// wraps the image the GifImageView was given; f() starts and stop() stops the animation, which is
// only kept as a flag (frames are not decoded).
package m.a.a;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class b extends DrawableWrapper {
    public boolean running;

    public b(Drawable drawable) {
        super(drawable);
    }

    public void f() {
        running = true;
    }

    public void stop() {
        running = false;
    }
}
