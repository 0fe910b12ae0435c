/*
 * Draws one frame of the cover flip from the bitmaps and the scroll state kept by SlidePageTurner.
 * The current page is painted first. Then, depending on the drag phase and the direction bits in
 * state, either the next page or the background followed by the current page is clipped at a
 * moving edge, with the side shadow drawn just past it.
 */
package app.reader.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.reader.page.PageController;

/**
 * Flip style 0. Takes the gestures, states and turns of SlidePageTurner, but the pages stay in
 * place: the turning page is cut off at the moving edge, and the page under it shows beyond it.
 */
public class CoverPageTurner extends SlidePageTurner {

    public CoverPageTurner(Bitmap current, Bitmap next, Bitmap bgBitmap, PageController pageView) {
        super(current, next, bgBitmap, pageView);
    }

    @Override
    public void drawFrame(Canvas canvas) {
        // Painting the current page first means any branch that does not match still shows a
        // complete page.
        canvas.drawBitmap(curBitmap, 0, 0, paint);
        if ((state & DRAG_MASK) == DRAG_END && (state & DIR_DOWN) == DIR_UP) {
            // After release, a positive dragOffset draws the next page up to dragOffset itself. A
            // negative one draws the background, then the current page up to width plus offset: a
            // width of 1080 and an offset of -300 cut it at 780.
            if (dragOffset > 0) {
                drawUpTo(canvas, nextBitmap, dragOffset);
            }
            if (dragOffset < 0) {
                canvas.drawBitmap(bgBitmap, 0, 0, paint);
                drawUpTo(canvas, curBitmap, view.getPageWidth() + dragOffset);
            }
        } else if ((state & DRAG_MASK) == DRAG_START && (state & DIR_DOWN) == DIR_NEXT) {
            // While dragging, the edge is the page width plus scrollX, so a scrollX of 0 shows the
            // whole page and minus the width shows none of it.
            drawUpTo(canvas, nextBitmap, view.getPageWidth() + scrollX);
        } else if ((state & DRAG_MASK) == DRAG_START && (state & DIR_DOWN) == DIR_PREV) {
            // The background covers the current page drawn above, so that only the clipped copy
            // drawn next stays visible.
            canvas.drawBitmap(bgBitmap, 0, 0, paint);
            drawUpTo(canvas, curBitmap, view.getPageWidth() + scrollX);
        } else if ((state & DRAG_MASK) == DRAG_START && (state & DIR_DOWN) == DIR_UP) {
            if (dragOffset > 0) {
                drawUpTo(canvas, nextBitmap, view.getPageWidth() + scrollX);
            }
            if (dragOffset < 0) {
                canvas.drawBitmap(bgBitmap, 0, 0, paint);
                drawUpTo(canvas, curBitmap, view.getPageWidth() + scrollX);
            }
        }
    }

    /**
     * Draws the page from the left side up to edge, with the side shadow beyond the edge.
     */
    public void drawUpTo(Canvas canvas, Bitmap page, float edge) {
        // Each save is paired with a restore, so the clip and the translation do not carry over to
        // the shadow or to later frames.
        canvas.save();
        canvas.clipRect(0, 0, edge, view.getPageHeight());
        canvas.drawBitmap(page, 0, 0, paint);
        canvas.restore();
        canvas.save();
        // Translating puts the shadow's origin at the edge, so the shadow's own bounds decide how
        // far past the edge it reaches.
        canvas.translate(edge, 0);
        sideShadow.draw(canvas);
        canvas.restore();
    }
}
