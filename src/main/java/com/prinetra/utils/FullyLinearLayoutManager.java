/*
 * A vertical or horizontal list layout that measures its own children so a RecyclerView can size
 * itself to its content. onMeasure hands fully exact specs to the superclass; otherwise it
 * measures the items one at a time through measureChild and adds up their sizes along the
 * scrolling axis. It stops once the sum reaches the size it has been given, then adds padding and
 * limits the result to that size. The width and height of the most recent child are kept in
 * mChildSize. Insets are refreshed by setting a private RecyclerView flag through reflection.
 */
package com.prinetra.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Field;

/**
 * LinearLayoutManager that measures its children so the RecyclerView wraps its content.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * These fields are static, so a single reflection failure turns the lookup off for every
     * instance in the process.
     */
    public static boolean sReflectionEnabled = true;
    public static Field sInsetsDirtyField;

    // Size of the last measured child
    public final int[] mChildSize = new int[2];

    // Size used for a child that has not been measured yet
    public int mFallbackSize = 100;

    public boolean mSkipMeasure;
    public final RecyclerView mRecyclerView = null;
    public int mOverScrollMode = View.OVER_SCROLL_ALWAYS;
    public final Rect mDecorInsets = new Rect();

    /**
     * Sets the private mInsetsDirty flag so that RecyclerView recomputes the decoration insets for
     * this child instead of reusing cached values; the Field is looked up once and then reused.
     */
    public static void markInsetsDirty(RecyclerView.LayoutParams lp) {
        if (!sReflectionEnabled) {
            return;
        }

        try {
            if (sInsetsDirtyField == null) {
                sInsetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField(
                        "mInsetsDirty");
                sInsetsDirtyField.setAccessible(true);
            }
            sInsetsDirtyField.set(lp, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // If the field is missing or cannot be written, reflection is switched off and later
            // calls return at once.
            disableReflection();
        }
    }

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public static int makeUnspecifiedSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Seeds the cache only when both entries are 0; in vertical mode with width 300 it becomes
     * {300, 100}, where 100 is mFallbackSize, the size used until a child has actually been
     * measured.
     */
    public final void updateChildSize(int sizeW, int sizeH, boolean isVertical) {
        // If the child size is cached then there is no need to update it
        if (mChildSize[0] != 0 || mChildSize[1] != 0) return;

        if (isVertical) {
            mChildSize[0] = sizeW;
            mChildSize[1] = mFallbackSize;
        } else {
            mChildSize[0] = mFallbackSize;
            mChildSize[1] = sizeH;
        }
    }

    public static void disableReflection() {
        sReflectionEnabled = false;
    }

    public final void onMissingItem(int position) {
    }

    public final void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] dimensions) {
        final View child;
        try {
            // Positions beyond the adapter's range leave dimensions untouched, so the caller keeps
            // the previous child's size.
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            return;
        }

        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int hPadding = getPaddingLeft() + getPaddingRight();
        final int vPadding = getPaddingTop() + getPaddingBottom();
        final int hMargin = lp.leftMargin + lp.rightMargin;
        final int vMargin = lp.topMargin + lp.bottomMargin;

        // Force the decoration insets to be recalculated
        markInsetsDirty(lp);
        calculateItemDecorationsForChild(child, mDecorInsets);

        final int hDecor = getRightDecorationWidth(child) + getLeftDecorationWidth(child);
        final int vDecor = getTopDecorationHeight(child) + getBottomDecorationHeight(child);
        final int childWidthSpec = getChildMeasureSpec(widthSpec, hPadding + hMargin + hDecor,
                lp.width, canScrollHorizontally());
        final int childHeightSpec = getChildMeasureSpec(heightSpec, vPadding + vMargin + vDecor,
                lp.height, canScrollVertically());

        child.measure(childWidthSpec, childHeightSpec);
        // The reported size includes decorations and margins, which matches what the child takes
        // up in the list.
        dimensions[0] = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
        dimensions[1] = getDecoratedMeasuredHeight(child) + lp.bottomMargin + lp.topMargin;

        markInsetsDirty(lp);
        recycler.recycleView(child);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        final boolean hasWidthSize = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean hasHeightSize = heightMode != View.MeasureSpec.UNSPECIFIED;
        final boolean exactWidth = widthMode == View.MeasureSpec.EXACTLY;
        final boolean exactHeight = heightMode == View.MeasureSpec.EXACTLY;
        final int unspecified = makeUnspecifiedSpec();
        final boolean vertical = getOrientation() == LinearLayoutManager.VERTICAL;

        // When both dimensions are EXACTLY there is nothing to wrap, so the standard measurement
        // is used.
        if (exactWidth && exactHeight) {
            // Everything is defined so just let super measure it and return
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        // Seed the child size with the fallback size if nothing is cached
        updateChildSize(widthSize, heightSize, vertical);
        // Clears scrapped views so measureChild gets its views fresh from the recycler.
        recycler.clear();

        int height = 0;
        int width = 0;
        final int itemCount = state.getItemCount();

        for (int i = 0, count = getItemCount(); i < count; ++i) {
            if (vertical) {
                if (!mSkipMeasure) {
                    // Measure the child
                    if (i < itemCount) {
                        measureChild(recycler, i, widthSize, unspecified, mChildSize);
                    } else {
                        onMissingItem(i);
                    }
                }

                // Save the dimensions of the measured child
                height += mChildSize[1];
                if (i == 0) width = mChildSize[0];

                // Measuring stops once the content fills the available height; with AT_MOST 500
                // and children 120 tall, the loop ends after the fifth child at 600, and the limit
                // below brings the result back to 500.
                if (hasHeightSize && height >= heightSize) {
                    break;
                }
            } else {
                if (!mSkipMeasure) {
                    // Measure the child
                    if (i < itemCount) {
                        measureChild(recycler, i, unspecified, heightSize, mChildSize);
                    } else {
                        onMissingItem(i);
                    }
                }

                // Save the dimensions of the measured child
                width += mChildSize[0];
                if (i == 0) height = mChildSize[1];

                if (hasWidthSize && width >= widthSize) {
                    break;
                }
            }
        }

        // An exact spec wins outright; otherwise padding is added and an AT_MOST bound caps the
        // total.
        if (exactWidth) {
            width = widthSize;
        } else {
            width += getPaddingLeft() + getPaddingRight();

            if (hasWidthSize) {
                width = Math.min(width, widthSize);
            }
        }

        if (exactHeight) {
            height = heightSize;
        } else {
            height += getPaddingTop() + getPaddingBottom();

            if (hasHeightSize) {
                height = Math.min(height, heightSize);
            }
        }

        // reachEnd is true when every item fits without scrolling, either because no size limit
        // was given or because the total stayed under it.
        boolean reachEnd = false;
        if (vertical)
            reachEnd = !hasHeightSize || height < heightSize;
        else
            reachEnd = !hasWidthSize || width < widthSize;

        setMeasuredDimension(width, height);

        // If it's the end then we don't want scrolling for the RecyclerView
        final RecyclerView rv = mRecyclerView;
        if (rv != null && mOverScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            ViewCompat.setOverScrollMode(rv, reachEnd ? View.OVER_SCROLL_NEVER : View.OVER_SCROLL_ALWAYS);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // Cached sizes belong to the old axis, so they are cleared on a real orientation change.
        // The null check covers the call that LinearLayoutManager's constructor makes before this
        // field is assigned.
        if (mChildSize != null && getOrientation() != orientation) {
            mChildSize[0] = 0;
            mChildSize[1] = 0;
        }
        super.setOrientation(orientation);
    }
}
