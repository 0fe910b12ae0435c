/*
 * A ViewPager that tells its parent whether an edge swipe may pass out of it: leftward only on the
 * first page, rightward only on the last. Each answer is also gated by an optional nested
 * PageControl, which allows both when absent.
 */
package org.elrivex.mini.ui.weiget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import app.ui.widget.sliding.control.PageControl;
import app.ui.widget.sliding.control.PageControlParent;

public class Wf_ViewPager extends ViewPager implements PageControl {

	public PageControl pageControl;

	public Wf_ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canSlideRight() {

        boolean slideRight = pageControl == null ? true : pageControl.canSlideRight();
        // No adapter counts as last; otherwise 5 pages with current item 4 gives 5 - 4 = 1, the
        // last page.
        boolean last = getAdapter() == null
                || (getAdapter().getCount() - getCurrentItem()) == 1;
        return slideRight && last;
	}

	@Override
	public boolean canSlideLeft() {

        boolean slideLeft = pageControl == null ? true : pageControl.canSlideLeft();
        boolean first = getCurrentItem() == 0;
        return slideLeft && first;
	}

	public void setPageControl(PageControl pageControl) {
		this.pageControl = pageControl;
	}

	public void setPageControlParent(PageControlParent pageControlParent) {
	}

}
