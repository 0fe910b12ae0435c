/*
 * An ImageView that clips its image to a rounded rectangle with one radius for all four corners.
 * The radius comes from an XML attribute at construction, and onLayout caches the view size that
 * onDraw needs to build the clip path.
 */
package com.prinetra.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.reader.res.ResourceIds3;

@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {

    public int cornerRadius;
    public float viewWidth;
    public float viewHeight;

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT < 18)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds3.BookcoverImageview);
        // Without the attribute, the radius defaults to 12 pixels.
        cornerRadius = a.getDimensionPixelSize(ResourceIds3.BookcoverImageview_round, 12);
        a.recycle();

    }

    @Override
    public void onDraw(Canvas canvas) {

        // Clipping happens only when both dimensions are larger than the radius, so before the
        // first layout, when the size is 0, the image draws unclipped. Corners are quadratic
        // curves with the rectangle corner as the control point.
        if ( viewWidth > cornerRadius
                &&  viewHeight > cornerRadius ) {

            Path path = new Path();
            path.moveTo(cornerRadius, 0);
            path.lineTo( viewWidth - cornerRadius, 0);
            path.quadTo( viewWidth, 0,  viewWidth, cornerRadius);
            path.lineTo( viewWidth,  viewHeight - cornerRadius);
            path.quadTo( viewWidth,  viewHeight,  viewWidth - cornerRadius, viewHeight);
            path.lineTo( cornerRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);
            path.lineTo(0, cornerRadius);
            path.quadTo(0, 0, cornerRadius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }


}
