// Replacement for the loading indicator widget (com.wang.avi): a plain view that show() makes
// visible and hide() makes gone; the animation itself is not drawn.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        // Immediate here; the library's show() posts this after a short delay.
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
