/*
 * Slides whole pages horizontally, using the state bits, scroller, bitmaps and PageController that
 * PageAnimation supplies. onTouchEvent records the down point, tracks the horizontal drag and, on
 * release, picks a centre tap, a side tap or a drag-driven turn. Each of these ends in
 * scrollToNext or scrollToPrev, which either hand the move straight to the controller or set
 * DRAG_START with a direction and start a 250 ms scroll. PageView.computeScroll then calls
 * startAnim, which copies the scroller's x into scrollX and, when the scroll stops, changes the
 * page and calls reset2. drawFrame lays out the bitmaps from those bits, dragOffset and scrollX.
 */
package app.reader.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import app.reader.res.ResourceIds;
import app.context.AppContext;
import app.reader.page.PageController;
import app.reader.settings.ReaderSettings;

public class SlidePageTurner extends PageAnimation {
    /**
     * 判定为拖动的最小移动像素数
     **/
    public int touchSlop = 8;
    /**
     * 触摸关键和坐标事件
     */
    public int scrollX = 0;            //x滚动位移
    public float downX = 0, downY = 0; // 按下事件 x/y坐标
    /**
     * 拖动
     */
    public float dragOffset = 0;    //拖动的位移
    /**
     * Set when a down arrives while a slide is still running; the moves of that gesture are
     * dropped and its release only clears the flag, so the slide finishes untouched.
     */
    public boolean pressed = false;    //动画进行中按下，忽略本次手势
    /**
     * Both flags are cleared on each down that is not ignored and are set by moves; on release,
     * each one turns the page only if its matching distance exceeds a third of the page width.
     */
    public boolean autoFlipForward = false;            //松手时滑动到下一页
    public boolean autoFlipBack = false;        //松手时滑动到上一页
    /**
     * These keep the latest qualifying drag, because dragOffset is reset to 0 whenever a flip
     * qualifies; forward distances are positive and back distances negative.
     */
    public float forwardFlipDistance = 0;    //向后翻页划出屏幕宽度
    public float backFlipDistance = 0;        //向前翻页划出屏幕宽度
    /**
     * 速度事件
     */
    public final int velocityUnits;        //速度单位
    public VelocityTracker velocityTracker;

    public long downTime = 0;            //按下时间

    public boolean touchInCenter = false;    //按下位置在屏幕中央区域

    public SlidePageTurner(Bitmap current, Bitmap next, Bitmap bgBitmap, PageController pageView) {
        // Starts idle, with the drag ended and the direction up. DIR_DOWN serves as the mask for
        // the direction bits throughout.
        super(current, next, bgBitmap, pageView);
        //设置为拖动结束状态
        setFlagBits(DRAG_END, DRAG_MASK);
        //设置为向上的状态
        setFlagBits(DIR_UP, DIR_DOWN);

        // Units in milliseconds for computeCurrentVelocity: a density of 2.75 gives 2750.5, which
        // truncates to 2750.
        this.velocityUnits = (int) (view.getResources().getDisplayMetrics().density * 1000 + 0.5f);
        this.velocityTracker = VelocityTracker.obtain();
        // The dimension resource replaces the initial 8 px, so every slop test uses the device
        // value.
        touchSlop = AppContext.getContext().getResources().getDimensionPixelSize(ResourceIds.wf_view_touch_slop);
    }

    /**
     * Returns to the idle state with zero offsets and redraws; startAnim calls it when a scroll
     * ends, after any page change.
     */
    public final void reset2() {
        setFlagBits(DRAG_END, DRAG_MASK);
        setFlagBits(DIR_UP, DIR_DOWN);
        downX = 0;
        dragOffset = 0;
        scrollX = 0;
        refresh();
    }

    /**
     * Runs on every computeScroll. While the scroller runs, its x goes into scrollX. When it
     * finishes, a next turn calls view.prevPage, a prev turn calls view.nextPage, and an up
     * turn only resets.
     */
    @Override
    public void startAnim() {
        if ((state & DRAG_MASK) == DRAG_START && (state & DIR_DOWN) == DIR_NEXT) {
            if (scroller.computeScrollOffset()) {
                scrollX = scroller.getCurrX();
                refresh();
            } else {
                view.prevPage();//刷新绘图
                reset2();
            }
        } else if (dragOffset > 0 && (state & DRAG_MASK) == DRAG_START && (state & DIR_DOWN) == DIR_UP) {
            if (scroller.computeScrollOffset()) {
                scrollX = scroller.getCurrX();
                refresh();
            } else {
                reset2();
            }
        } else if ((state & DRAG_MASK) == DRAG_START && (state & DIR_DOWN) == DIR_PREV) {
            if (scroller.computeScrollOffset()) {
                scrollX = scroller.getCurrX();
                refresh();
            } else {
                view.nextPage();
                reset2();
            }
        }

        // Runs only for DRAG_START with direction up and a negative dragOffset, a case the chain
        // above does not cover; with dragOffset 0 the up direction animates nothing.
        if (dragOffset < 0 && (state & DRAG_MASK) == DRAG_START && (state & DIR_DOWN) == DIR_UP) {
            if (scroller.computeScrollOffset()) {
                scrollX = scroller.getCurrX();
                refresh();
            } else {
                reset2();
            }
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {
        canvas.drawBitmap(curBitmap, 0, 0, paint);
        if ((state & DRAG_MASK) == DRAG_END && (state & DIR_DOWN) == DIR_UP) {//拖动结束
            canvas.drawBitmap(curBitmap, 0, 0, paint);
            if (dragOffset != 0) {//防止初始跳变
                if (dragOffset > 0) {//向前翻页
                    // For an idle forward drag, the next page enters from the left with its right
                    // edge at dragOffset: width 1080 and offset 200 put it at x -880, and the
                    // shadow is drawn at that edge.
                    canvas.drawBitmap(nextBitmap, -view.getPageWidth() + dragOffset, 0, paint);
                    canvas.translate(dragOffset, 0);
                    sideShadow.draw(canvas);//绘制侧边阴影
                    canvas.save();
                    canvas.restore();
                }
                if (dragOffset < 0) {//向后翻页
                    // For an idle back drag, the background goes down first, then the current page
                    // shifted left; with width 1080 and offset -150 the shadow sits at x 930, the
                    // page's right edge.
                    canvas.drawBitmap(bgBitmap, 0, 0, paint);
                    canvas.drawBitmap(curBitmap, dragOffset, 0, paint);
                    canvas.translate(getPageWidth() + dragOffset, 0);
                    sideShadow.draw(canvas);
                    canvas.save();
                    canvas.restore();
                }
            }
        } else if ((state & DRAG_MASK) == DRAG_START && (state & DIR_DOWN) == DIR_NEXT) {//向后翻页
            canvas.drawBitmap(curBitmap, 0, 0, paint);
            // scrollX runs from -getPageWidth()+dragOffset up to 0, sliding the next page over
            // the current one.
            canvas.drawBitmap(nextBitmap, scrollX, 0, paint);
        } else if ((state & DRAG_MASK) == DRAG_START && (state & DIR_DOWN) == DIR_PREV) {//向前翻页
            canvas.drawBitmap(bgBitmap, 0, 0, paint);
            // The current page slides left over the background, from dragOffset to
            // -getPageWidth().
            canvas.drawBitmap(curBitmap, scrollX, 0, paint);
        } else if ((state & DRAG_MASK) == DRAG_START && (state & DIR_DOWN) == DIR_UP) {
            // The up direction during a scroll reuses the idle layering, with scrollX in place of
            // dragOffset.
            if (dragOffset > 0) {
                canvas.drawBitmap(nextBitmap, scrollX, 0, paint);
            }
            if (dragOffset < 0) {
                canvas.drawBitmap(bgBitmap, 0, 0, paint);
                canvas.drawBitmap(curBitmap, scrollX, 0, paint);
            }
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Every event feeds the velocity tracker, including those ignored below.
        velocityTracker.addMovement(event);

        //处理触发
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A down during a running slide ignores the whole gesture: downX and the flags
                // keep their old values.
                if ((state & DRAG_MASK) == DRAG_START) {
                    pressed = true;
                    return;
                }
                downTime = System.currentTimeMillis();
                //---------------------------------------------
                autoFlipForward = false;
                autoFlipBack = false;
                //---------------------------------------------
                downX = event.getX();
                downY = event.getY();
                touchInCenter = false;

                // Centre zone: x between 33% and 66% of getPageWidth(), y between 25% and 75% of
                // the view height.
                if (downX < getPageWidth() * 0.66f && downX > (getPageWidth() * 0.33f) && downY < getViewHeight() * 0.75f && downY > (getViewHeight() * 0.25f)) {
                    // With a 1080 by 1920 view, a down at (540, 960) is central, because 356.4 <
                    // 540 < 712.8 and 480 < 960 < 1440.
                    touchInCenter = true;
                }
                //设置状态为结束拖动
                setFlagBits(DRAG_END, DRAG_MASK);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (pressed) //动画进行中按下，忽略
                    return;
                if (touchInCenter) {
                    return;
                }
                // temp keeps the previous offset. When no flip qualifies, a redraw needs the
                // offset beyond 0.5 px and a move of at least 0.4 px since the last event, so a
                // change from 10.0 to 10.3 skips it.
                float temp = dragOffset;
                dragOffset = event.getX() - downX;
                //满足翻页条件时记录位移，交由松手时处理
                if ((dragOffset > 0 && view.isOnPrevChapterPage() && ReaderSettings.getInstance().isBookCover()) || (dragOffset > 0 && view.canMovePrevious() && !view.isOnPrevChapterPage()))
                {
                    // A rightward drag qualifies on the previous-chapter page once the cover flag
                    // is set, or when canMovePrevious holds away from that page. It is stored here
                    // and dragOffset is zeroed, so the page is not dragged on screen.
                    forwardFlipDistance = dragOffset;
                    autoFlipForward = true;
                    dragOffset = 0;
                } else if (dragOffset < 0 && view.canMoveNext()) {
                    // A leftward drag qualifies whenever canMoveNext holds, with the same
                    // store-and-zero step.
                    backFlipDistance = dragOffset;
                    autoFlipBack = true;
                    dragOffset = 0;
                } else if (Math.abs(dragOffset) > 0.5f && !(Math.abs(temp - dragOffset) < 0.4f))
                    refresh();//超过0.5个像素拖动才刷新（防止在原位的的抖动）
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A release that ends an ignored gesture just clears the flag.
                if (pressed) {
                    pressed = false;
                    return;
                }
                long touchTime = System.currentTimeMillis();
                // A centre touch that moved less than touchSlop is a tap; the settle after it acts
                // only on a nonzero dragOffset.
                if (touchInCenter && Math.abs(dragOffset) < touchSlop) {
                    onCenterTap();
                    settle();

                } else if (!touchInCenter && Math.abs(dragOffset) < touchSlop
                        && !(autoFlipForward && Math.abs(forwardFlipDistance) >= touchSlop)
                        && !(autoFlipBack && Math.abs(backFlipDistance) >= touchSlop)) {
                    // A side tap turns by the half of getPageWidth() that downX falls in.
                    float x = downX;
                    // The halves use integer division: width 1080 splits at 540, so a tap at x 300
                    // goes to scrollToNext and one at 800 to scrollToPrev.
                    if (x < getPageWidth() / 2) {
                        scrollToNext();
                    } else {
                        scrollToPrev();
                    }
                } else {
                    // settle runs first on whatever dragOffset remains, which a qualifying last
                    // move left at 0. A recorded flip of at most a third, such as 300 of 1080,
                    // then fails both checks and the page stays.
                    settle();
                    // With getPageWidth() 1080 the release needs more than 360 px (integer
                    // division).
                    if (autoFlipForward && Math.abs(forwardFlipDistance) > getPageWidth() / 3) { //达到三分之一页面的距离松手，切换到下一页
                        scrollToNext();
                        autoFlipForward = false;
                        forwardFlipDistance = 0;
                    }
                    // This is the backward counterpart: a leftward drag past a third, for example
                    // -400 of 1080, calls scrollToPrev.
                    if (autoFlipBack && Math.abs(backFlipDistance) > getPageWidth() / 3) {   //达到三分之一页面的距离松手，切换到前一页
                        scrollToPrev();
                        autoFlipBack = true;
                        backFlipDistance = 0;
                    }
                }

                VelocityTracker velocityTracker = this.velocityTracker;        //速度查询
                velocityTracker.computeCurrentVelocity(velocityUnits);            //计算出的速度
                float yVelocity = velocityTracker.getYVelocity();
                float xVelocity = velocityTracker.getXVelocity();
                Math.hypot(xVelocity, yVelocity);

                // Clearing here keeps one gesture's samples out of the next.
                this.velocityTracker.clear();
            }
            break;
        }
    }


    /**
     * Where no next page can be shown, this hands off to view.nextPage and shows no slide. Otherwise
     * it scrolls from dragOffset to -getPageWidth(): offset -100 and 1080 give start -100, dx
     * -980, end -1080.
     */
    public void scrollToPrev() {//结束拖动，执行滑动方法
        if (view.canMoveNext()) {
            view.nextPage();
            return;
        }
        // The state is set before the scroll starts, so the next computeScroll routes into
        // startAnim's prev branch.
        setFlagBits(DRAG_START, DRAG_MASK);
        setFlagBits(DIR_PREV, DIR_DOWN);
        scroller.startScroll((int) dragOffset, 0, (int) (-getPageWidth() - (int) dragOffset), 0, 250);
        refresh(); //刷新
    }

    /**
     * Both early returns hand off to view.prevPage without animating. The line that sets the
     * cover flag is reached only while the flag is false.
     */
    public void scrollToNext() {//结束拖动，执行滑动方法
        if (view.isOnPrevChapterPage() && ReaderSettings.getInstance().isBookCover()) {
            view.prevPage();
            return;
        }

        if (view.canMovePrevious() && !view.isOnPrevChapterPage()) {
            view.prevPage();
            return;
        }
        // Reached only when no hand-off applied. Setting the cover flag on the previous-chapter
        // page makes the next scrollToNext, and the move test, take the hand-off instead.
        if (view.isOnPrevChapterPage()) {
            ReaderSettings.getInstance().setBookCover(true);
        }
        // As in scrollToPrev, the state is set before the scroll so that startAnim's next branch
        // drives it.
        setFlagBits(DRAG_START, DRAG_MASK);
        setFlagBits(DIR_NEXT, DIR_DOWN);
        // Scrolls to 0 from -getPageWidth()+dragOffset: 1080 and 200 give start -880, dx 880.
        scroller.startScroll(-getPageWidth() + (int) dragOffset, 0, getPageWidth() - (int) dragOffset, 0, 250);
        refresh();
    }


    /**
     * Only one branch can run, because neither call changes dragOffset; an offset of zero does
     * nothing.
     */
    public final void settle() {//结束拖动，执行滑动方法
        if (dragOffset > 0) {
            scrollToNext();
        }
        if (dragOffset < 0) {
            scrollToPrev();
        }
    }
}
