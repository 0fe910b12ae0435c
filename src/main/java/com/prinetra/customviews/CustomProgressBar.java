/*
 * A horizontal progress bar with an extra int state that its owner sets and reads back.
 */
package com.prinetra.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The chapter list's download bar: a horizontal progress bar that keeps the download state
 * the chapter page sets (101 to 112, as BookChapterFragment uses them).
 */
public class CustomProgressBar extends ProgressBar {
    public int state;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        // Passes the horizontal style as the default style attribute, so layouts need not set it.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        // Requests a redraw so the bar is drawn again as soon as its state changes.
        invalidate();
    }
}
