/*
 * A TextSwitcher whose factory builds single-line, clickable TextViews; a click reports the
 * current entry of the texts list to a listener. The style fields are read when makeView runs, so
 * changes made afterwards do not affect views that already exist.
 */
package com.prinetra.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

public class VerticalTextView
        extends TextSwitcher
        implements ViewSwitcher.ViewFactory {
    public float textSize=16;
    public int padding=5;
    public int textColor = Color.BLACK;
    public ArrayList<String> texts;
    public int currentIndex = -1;
    public Context context;
    public VerticalTextView.OnTextClickListener listener;
    public Handler handler;

    public VerticalTextView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        this.context = context;
        texts =  new ArrayList<>();
    }

    @Override
    public View makeView()
    {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setMaxLines(1);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(textColor);
        // TextView.setTextSize(float) reads the value as scaled pixels, while the padding is in
        // raw pixels.
        textView.setTextSize(textSize);
        textView.setClickable(true);
        textView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A currentIndex of -1 means nothing has been shown yet, so clicks are ignored.
                // The index wraps around the list, so index 7 with 3 texts reports 1.
                if ((listener != null) && (texts.size() > 0) && (currentIndex != -1)) {
                    listener.onTextClick(currentIndex % texts.size());

                }
            }
        });

        return textView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every pending callback and message so the handler does not keep running after
        // the view has left the window.
        if(handler!=null)handler.removeCallbacksAndMessages(null);

    }

    public interface OnTextClickListener
    {
        void onTextClick(int index);
    }

}
