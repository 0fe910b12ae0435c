/*
 * An ImageView that clips its drawing to a rectangle with four separately sized rounded corners.
 * The corner radii are read once from XML attributes at construction, and onLayout caches the view
 * size that onDraw uses to build the clip path. When the radii do not fit the current size, the
 * image is drawn without clipping.
 */
package com.prinetra.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.reader.res.ResourceIds3;

public class FilletImageView extends ImageView {

    /**
     * 四个圆角的半径
     */
    public int defaultRadius = 0;//默认值
    public int radius;

    public int leftTopRadius;
    public int rightTopRadius;
    public int rightBottomRadius;
    public int leftBottomRadius;

    /**
     * ImageView的宽高
     */
    public float viewWidth;
    public float viewHeight;

    public FilletImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Below API 18, clipPath is not supported on hardware-accelerated canvases, so the view
        // falls back to a software layer.
        if (Build.VERSION.SDK_INT < 18)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds3.Custom_Round_Image_View);
        radius = typedArray.getDimensionPixelOffset(ResourceIds3.Custom_Round_Image_View_radius, defaultRadius);
        leftTopRadius = typedArray.getDimensionPixelOffset(ResourceIds3.Custom_Round_Image_View_left_top_radius, defaultRadius);
        rightTopRadius = typedArray.getDimensionPixelOffset(ResourceIds3.Custom_Round_Image_View_right_top_radius, defaultRadius);
        rightBottomRadius = typedArray.getDimensionPixelOffset(ResourceIds3.Custom_Round_Image_View_right_bottom_radius, defaultRadius);
        leftBottomRadius = typedArray.getDimensionPixelOffset(ResourceIds3.Custom_Round_Image_View_left_bottom_radius, defaultRadius);
        // A corner left at 0 takes the general radius, so an explicit 0 is also replaced; with
        // radius 10 and left_top_radius 4, the top-left corner is 4 and the other three are 10.
        if (defaultRadius == leftTopRadius)
            leftTopRadius = radius;
        if (defaultRadius == rightTopRadius)
            rightTopRadius = radius;
        if (defaultRadius == rightBottomRadius)
            rightBottomRadius = radius;
        if (defaultRadius == leftBottomRadius)
            leftBottomRadius = radius;
        typedArray.recycle();
    }

    /**
     * 绘制时控制绘制区域，这是实现圆角的关键
     */
    @Override
    public void onDraw(Canvas canvas) {
        // The clip is built only when the larger left radius plus the larger right radius fits the
        // width, and likewise for the height; with top-left 10, bottom-left 20 and top-right 5,
        // the width must be at least 25. Before the first layout the size is 0, and the strict
        // height test then skips clipping.
        int maxRightRadius = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        int maxBottomRadius = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);
        if (viewWidth >= maxRightRadius && viewHeight > maxBottomRadius) {
            Path path = new Path();
            //四个圆角
            path.moveTo(leftTopRadius, 0);
            path.lineTo(viewWidth - rightTopRadius, 0);
            path.quadTo(viewWidth, 0, viewWidth, rightTopRadius);
            path.lineTo(viewWidth, viewHeight - rightBottomRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - rightBottomRadius, viewHeight);
            path.lineTo(leftBottomRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    /**
     * 获取ImageView的宽高
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size is cached here because onDraw reads these fields rather than asking for the
        // size during drawing.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

}
