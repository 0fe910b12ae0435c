// Replacement for the ConvenientBanner widget (com.bigkoo.convenientbanner, obfuscated members):
// a FrameLayout holding a ViewPager that shows one holder view per item (k), dots from the two
// drawables given to i(...) (unselected, selected) aligned as j(...) says, clicks on a page to
// h(...)'s listener, and turning to the next page every l(interval) ms on a Handler; g() tells
// whether it is turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {

    /** Where the page indicator stands. */
    public enum b {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    public final ViewPager viewPager;
    public final LinearLayout indicatorLayout;
    public final List<ImageView> dots = new ArrayList<>();
    public final Handler handler = new Handler();
    public List<T> data = new ArrayList<>();
    public int[] indicatorDrawables;
    public h.b.a.d.b onItemClickListener;
    public boolean turning;
    public long turningInterval;

    public final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning && data.size() > 0) {
                // Wraps from the last page straight back to the first; the library's banner pages
                // through an endless loop instead, and a swipe here stops at either end.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size());
                handler.postDelayed(this, turningInterval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public boolean g() {
        return turning;
    }

    public <H extends h.b.a.c.b<T>> ConvenientBanner<T> k(final h.b.a.c.a<H> holderCreator, List<T> data) {
        this.data = data;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ConvenientBanner.this.data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                H holder = holderCreator.a();
                View page = holder.a(getContext());
                holder.b(getContext(), position, ConvenientBanner.this.data.get(position));
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.a(position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (indicatorDrawables != null) {
            i(indicatorDrawables);
        }
        return this;
    }

    public ConvenientBanner<T> i(int[] drawables) {
        indicatorDrawables = drawables;
        indicatorLayout.removeAllViews();
        dots.clear();
        for (int n = 0; n < data.size(); n++) {
            ImageView dot = new ImageView(getContext());
            indicatorLayout.addView(dot);
            dots.add(dot);
        }
        showIndicator(viewPager.getCurrentItem());
        return this;
    }

    public void showIndicator(int position) {
        for (int n = 0; n < dots.size(); n++) {
            dots.get(n).setImageResource(indicatorDrawables[n == position ? 1 : 0]);
        }
    }

    public ConvenientBanner<T> h(h.b.a.d.b listener) {
        onItemClickListener = listener;
        return this;
    }

    public ConvenientBanner<T> j(b align) {
        int gravity = align == b.ALIGN_PARENT_LEFT ? Gravity.LEFT
                : align == b.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) indicatorLayout.getLayoutParams()).gravity = Gravity.BOTTOM | gravity;
        indicatorLayout.requestLayout();
        return this;
    }

    /**
     * Nothing here pauses turning while the banner is touched, unlike the library, which stops on
     * touch-down and resumes on release.
     */
    public ConvenientBanner<T> l(long interval) {
        if (turning) {
            handler.removeCallbacks(turnTask);
        }
        turning = true;
        turningInterval = interval;
        handler.postDelayed(turnTask, interval);
        return this;
    }
}
