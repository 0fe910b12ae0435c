// Replacement for the obfuscated Glide load request: x(strategy) disk cache strategy, B(res)
// placeholder, j(view) loads into the view; hands on to Glide 3.7.0's DrawableTypeRequest.
package h.c.a;

import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class a {
    public final DrawableTypeRequest<String> request;

    public a(DrawableTypeRequest<String> request) {
        this.request = request;
    }

    public a x(h.c.a.l.i.b strategy) {
        request.diskCacheStrategy(DiskCacheStrategy.valueOf(strategy.name()));
        return this;
    }

    public a B(int placeholderRes) {
        request.placeholder(placeholderRes);
        return this;
    }

    public void j(ImageView view) {
        request.into(view);
    }
}
