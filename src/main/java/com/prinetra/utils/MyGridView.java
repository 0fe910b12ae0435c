package com.prinetra.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

public class MyGridView extends GridView {



    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swallow move events so the grid itself never scrolls
        if(ev.getAction()==MotionEvent.ACTION_MOVE){
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold. As an AT_MOST limit
        // it lets the grid measure every row.
        int Height = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST
        );
        super.onMeasure(widthMeasureSpec, Height);

        ViewGroup.LayoutParams Params=getLayoutParams();
        // Expand to the full content height so every row is shown
        Params.height = getMeasuredHeight() ;
    }
}
