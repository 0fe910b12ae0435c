/*
 * Hosts a page-turn animation. It hands scroll ticks, drawing and touch events to whichever
 * PageAnimation is set; with none set it draws nothing and falls back to the default touch
 * handling.
 */
package app.reader.anim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

public class PageView extends View {

    public PageAnimation turner;   //动画

    public PageView(Context context) {
        super(context);
    }

    public void setTurner(PageAnimation turner) {
        this.turner = turner;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (turner != null) {
            turner.startAnim();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (turner != null)
            turner.drawFrame(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (turner != null) {
            int action = event.getAction();
            // Only these four actions reach the animation, yet the view returns true for every
            // event while one is set, so it keeps the whole gesture.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_CANCEL)
                turner.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
