/*
 * Clips an ImageView's drawing to a circle by rebuilding a path on every draw and applying it
 * before the normal draw.
 */
package org.elrivex.mini.ui.weiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a circle (user and author avatars).
 */
@SuppressLint("AppCompatCustomView")
public class Wf_RoundImageView extends ImageView {
    public Path clipPath = new Path();

    public Wf_RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        clipPath.reset();
        // The circle is centred with a radius of half the shorter side. A 120 by 80 view gets
        // radius 40 at (60, 40), which leaves the sides blank.
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
