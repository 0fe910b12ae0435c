/*
 * Builds banner page views: a creates one ImageView that stretches to fill its bounds, and b fills
 * it from the given string through ImageLoader with bannerOptions.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import h.t.data.ImageOptions;
import app.reader.res.DrawableRes;

public class BannerHolder implements h.b.a.c.b<String> {

    public ImageView imageView;

    @Override
    public View a(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void b(Context context, int position, String data) {
        // b writes to the view made by the latest a call, so a must run first on the same holder.
        // The local drawable is set before the asynchronous load begins.
        imageView.setImageResource(DrawableRes.aa_banner_pic);
        ImageLoader.getInstance().displayImage(data, imageView, ImageOptions.bannerOptions);
    }
}
