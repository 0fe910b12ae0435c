/*
 * Base for page-turn animations drawn on a PageController. It holds the current, next and
 * background bitmaps, a Scroller, and a paint with two linear gradient shadows that subclasses use
 * when they start the animation, handle touches and draw frames. Page-callback events it receives
 * are passed on to an optional callback set with setCallback. Direction and drag phase are packed
 * as bit flags into state and updated through setFlagBits.
 */
package app.reader.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.widget.Scroller;

import app.reader.page.PageCallback;
import app.reader.page.PageController;
import app.reader.util.DensityUtil;

public abstract class PageAnimation implements PageCallback {
    /**
     * Direction values use the low three bits and drag phases use bits 4 and 5, so both fit in
     * state together. DIR_DOWN is 3 | 4 = 7, which also has the DIR_UP bit set.
     */
    public static int DIR_NEXT = 1;  //方向的标志位
    public static int DIR_PREV = 2;
    public static int DIR_UP = 1 << 2;
    public static int DIR_DOWN = 3 | DIR_UP;
    public static int DRAG_START = 1 << 4;
    public static int DRAG_END = 1 << 5;
    /**
     * Covers both DRAG_START (16) and DRAG_END (32), so it equals 48.
     */
    public static int DRAG_MASK = 3 << 4;

    public PageController view;
    public int state = 0;
    public Bitmap bgBitmap;
    public Bitmap curBitmap; //要画的页的内容
    public Bitmap nextBitmap; //要替换到的页的内容

    public Scroller scroller;
    // 绘制翻转阴影的用的
    public Paint paint;
    public GradientDrawable topShadow;
    public GradientDrawable sideShadow;
    /**
     * Both shadows share these colors. The second color has zero alpha, so each gradient fades out
     * toward its far edge.
     */
    public int[] shadowColors = {0x60000000, 0x00000000};

    public PageCallback callback;

    public abstract void startAnim();

    public abstract void onTouchEvent(MotionEvent event);

    public abstract void drawFrame(Canvas canvas);

    public PageAnimation(Bitmap curPage, Bitmap nextPage, Bitmap bgBitmap, PageController view) {
        this.curBitmap = curPage;
        this.nextBitmap = nextPage;
        this.bgBitmap = bgBitmap;
        this.view = view;
        scroller = new Scroller(view.getContext());

        paint = new Paint();
        paint.setAntiAlias(true);   //设置抗锯齿，免得阴影边缘有锯齿
        topShadow = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                shadowColors
        );
        topShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        sideShadow = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                shadowColors
        );
        sideShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // The bounds use the page size at construction time: a strip 10 dp tall across the page
        // width, and a strip 10 dp wide down the page height. Nothing here resizes them later.
        topShadow.setBounds(0, 0, getPageWidth(), DensityUtil.dpToPx(view.getContext(), 10.0F));
        sideShadow.setBounds(0, 0, DensityUtil.dpToPx(view.getContext(), 10.0F), getPageHeight());
    }

    public int getPageWidth(){
        return view.getPageWidth();
    }
    public int getPageHeight(){
        return view.getPageHeight();
    }
    /**
     * Returns the same value as getPageHeight.
     */
    public int getViewHeight(){
        return view.getPageHeight();
    }

    @Override
    public void onScrollUpdate() {
        // Both forwarding methods do nothing until setCallback has given them a target.
        if (callback != null) {
            callback.onScrollUpdate();
        }
    }

    @Override
    public void onCenterTap() {
        if (callback != null) {
            callback.onCenterTap();
        }
    }

    public void reset() {
    }


    public void refresh() {
        view.invalidateView();
    }


    public void setFlagBits(int bits, int mask) {
        // Clears the bits in mask, then sets only those bits of bits that fall inside mask. For
        // example, state 17 (DIR_NEXT | DRAG_START) with setFlagBits(DRAG_END, DRAG_MASK) gives
        // (17 & ~48) | 32 = 33, so the direction is kept.
        this.state = (this.state & ~mask) | (bits & mask);
    }

    public void setCallback(PageCallback callback) {
        this.callback = callback;
    }


    /**
     * Replaces all three bitmaps at once. No redraw is requested here, so refresh is needed to
     * show them.
     */
    public void setBitmaps(Bitmap curBit, Bitmap nextBit, Bitmap bgBitmap) {
        this.curBitmap = curBit;
        this.nextBitmap = nextBit;
        this.bgBitmap = bgBitmap;
    }

}
