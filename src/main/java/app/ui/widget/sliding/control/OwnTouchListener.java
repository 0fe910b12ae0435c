/*
 * A callback for observing the sliding menu's raw touch events.
 */
package app.ui.widget.sliding.control;

import android.view.MotionEvent;
import android.view.View;

/**
 * Told of every touch the sliding menu sees, before it handles the touch itself.
 */
public interface OwnTouchListener {
    void onOwnTouch(View view, MotionEvent event);
}
