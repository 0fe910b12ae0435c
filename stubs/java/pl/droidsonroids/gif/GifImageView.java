// Replacement for the GIF image view (pl.droidsonroids.gif): an ImageView whose drawable is always
// the GIF drawable m.a.a.b, wrapping the image from the layout (if any).
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageDrawable(new m.a.a.b(getDrawable()));
    }
}
