/*
 * A staggered grid layout manager that measures every item itself and reports a size large enough
 * to show them all, with vertical scrolling turned off. onMeasure gives each item an exact share
 * of the cross-axis size and places its main-axis size into whichever span is currently shortest,
 * using the spanSizes totals. The longest span becomes the measured main-axis size, and the cross
 * axis uses the screen size unless the spec is EXACTLY.
 */
package com.prinetra.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import reader.danmu.ScreenUtil;

public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public int[] spanSizes;
    public int[] childSize = new int[2];
    public Context context;
    public MyStaggeredGridLayoutManager(int spanCount, int orientation,Context context) {
        super(spanCount, orientation);
        spanSizes = new int[spanCount];
        this.context=context;
        for(int i=0;i<spanCount;i++)
            spanSizes[i]=0;
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false keeps the list from scrolling vertically, so it relies on its measured
        // height to show every item.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        final int itemCount = getItemCount();

        final int spanCount=getSpanCount();
        for(int i=0;i<spanCount;i++)
            spanSizes[i]=0;

        final boolean horizontal=getOrientation()==HORIZONTAL;
        // An EXACTLY cross spec is used as given; any other mode falls back to the screen's height
        // or width from ScreenUtil.
        final int crossSize=horizontal
                ?(heightMode==View.MeasureSpec.EXACTLY?heightSize:ScreenUtil.getScreenHeight(context))
                :(widthMode==View.MeasureSpec.EXACTLY?widthSize:ScreenUtil.getScreenWidth(context));
        // Each span gets an equal whole-pixel share, so a 1080-pixel width over 3 spans makes
        // every item exactly 360 wide.
        final int spanSpec=View.MeasureSpec.makeMeasureSpec(crossSize/spanCount,View.MeasureSpec.EXACTLY);
        final int freeSpec=View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        for(int i=0;i<itemCount;i++){
            measureItem(recycler,i,horizontal?freeSpec:spanSpec,horizontal?spanSpec:freeSpec,childSize);
            // Only the main-axis size is added to the shortest span, which imitates staggered
            // placement without laying anything out.
            addToShortestSpan(horizontal?childSize[0]:childSize[1]);
        }

        int h,w;
        if(horizontal) {
            w=findMaxSpan(spanSizes);
            h=ScreenUtil.getScreenHeight(context);
        }else{
            h=findMaxSpan(spanSizes);
            w=ScreenUtil.getScreenWidth(context);
        }
        setMeasuredDimension(
                widthMode==View.MeasureSpec.EXACTLY?widthSize:w,heightMode==View.MeasureSpec.EXACTLY?heightSize:h
        );
    }

    /**
     * Scans for the smallest total, with ties going to the lowest index; with totals {300, 200,
     * 200} and size 150, span 1 becomes 350.
     */
    public final void addToShortestSpan(int size){
        int k=0;
        int maxSize=spanSizes[0];
        for(int i=1;i<spanSizes.length;i++){
            if(maxSize>spanSizes[i]){
                maxSize=spanSizes[i];
                k=i;
            }
        }
        spanSizes[k]+=size;
    }

    public final void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] dimensions) {
        final View child;
        try {

            if(position<getItemCount()) {
                child = recycler.getViewForPosition(position);
                if(child!=null) {
                    final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                    final int hPadding = getPaddingLeft() + getPaddingRight();
                    final int vPadding = getPaddingTop() + getPaddingBottom();
                    final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, hPadding, lp.width);
                    final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, vPadding, lp.height);

                    child.measure(childWidthSpec, childHeightSpec);
                    dimensions[0] = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    dimensions[1] = child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;

                    recycler.recycleView(child);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Sorts the array in place in descending order and returns its first element, the largest.
     * Because onMeasure resets spanSizes before each pass, the reordering does not carry over.
     */
    public final int findMaxSpan(int [] a){
        for(int i=0;i<a.length;i++){
            for(int j=i;j<a.length;j++){
                if(a[i]<a[j]){
                    int t=a[i];
                    a[i]=a[j];
                    a[j]=t;
                }
            }
        }
        return a[0];
    }
}
