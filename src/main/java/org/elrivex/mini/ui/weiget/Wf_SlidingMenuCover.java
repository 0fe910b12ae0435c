/*
 * Shows a left menu over a content view, with a translucent mask between them, and opens or closes
 * the menu by animating leftView's horizontal scroll offset: 0 shows it fully, and its width
 * pushes it off to the left. toggleMenu starts a Scroller animation, and computeScroll applies
 * each step, hiding the mask and menu once a close finishes. While the menu is open,
 * onInterceptTouchEvent claims a horizontal drag past touchSlop and onTouchEvent drags the menu
 * left, then on release snaps it open or shut by speed and distance. setLeftContent must run
 * before setSlidingContent so the mask and menu end up stacked above the content.
 */
package org.elrivex.mini.ui.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import app.context.AppContext;

import app.reader.res.ResourceIds;

import app.ui.widget.sliding.control.OwnTouchListener;
import app.ui.widget.sliding.control.PageControl;
import app.ui.widget.sliding.control.PageControlParent;

public class Wf_SlidingMenuCover extends RelativeLayout implements
		PageControlParent, View.OnClickListener  {

	public boolean canLeft = false; // 是否可以向左侧滑动
	public boolean canRight = false; // 是否可以向右侧滑动

	public Scroller scroller; 						// 滑动控制类
	public RelativeLayout maskLayout; 				// 遮盖层

	/**
	 * The menu whose scroll offset every animation and drag drives; rightView is only added and
	 * measured, never scrolled here.
	 */
	public View leftView;  
	public View rightView; 
	public View slidingView; 

	public int screenWidth; 						// 屏幕宽度
	public int screenHeight; 						// 屏幕高度

	/**
	 * Minimum horizontal travel in pixels, read from a dimension resource, before a move counts as
	 * a drag.
	 */
	public int touchSlop; 						// touch 间距

	public PageControl pageControl;

	/**
	 * True from the start of an open animation until a close starts or a release snaps shut; touch
	 * handling is skipped while false.
	 */
	public boolean opened = false;
	public boolean forceLeft = false; 				// 强制左滑 

	public boolean dragging = false; 	// touch move打开

	public int downX; 					// 按下的X坐标
	public int deltaX;					// deltaX = 突然位置的X坐标 - 按下的X坐标

	public VelocityTracker velocityTracker;	// 用来追踪getXVelocity
	/**
	 * Compared against leftward X velocity measured in pixels per 100 ms.
	 */
	public int velocityThreshold = 50;			// 阙值

	public OwnTouchListener touchListener;

    public Wf_SlidingMenuCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
		scroller = new Scroller(getContext());
		maskLayout = new RelativeLayout(getContext());

		screenWidth = AppContext.getScreenWidth();
		screenHeight = AppContext.getScreenHeight();

		LayoutParams params = new LayoutParams(screenWidth, screenHeight);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		maskLayout.setLayoutParams(params);
		getResources().getDimensionPixelSize(ResourceIds.wf_slidmenu_bgsize);
		touchSlop = getResources().getDimensionPixelSize(ResourceIds.wf_slidmenu_slopsize);
	}
 
	/**
	 * Needs canLeft and, if a PageControl is set, its consent; with none set, only canLeft
	 * decides.
	 */
	public boolean canSlideLeft() {
		return (pageControl != null ? pageControl.canSlideLeft()	: true)
				&& canLeft;
	}

	public boolean canSlideRight() {
		return (pageControl != null ? pageControl.canSlideRight()	: true)
				&& canRight;
	}

	/**
	 * Draw-cycle hook: each call advances the Scroller, copies its position onto leftView, then
	 * calls invalidate() to request the next frame until the animation finishes.
	 */
	public void computeScroll() {

		if (scroller.isFinished()) {
			return;
		}

		if (scroller.computeScrollOffset()) {
			int oldX = leftView.getScrollX();
			int oldY = leftView.getScrollY();
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			if (oldX != x || oldY != y) {
				if (leftView != null) {
					leftView.scrollTo(x, y);
				}
			}

			invalidate();

			// When a close animation reaches x equal to the menu width, the menu and mask are set
			// GONE so they stop drawing and taking touches.
			if (!opened && x == getLeftViewWidht()) {
				maskLayout.setVisibility(View.GONE);
				leftView.setVisibility(View.GONE);
			}
		}
	}

	public boolean isOpened() {
		return opened;
	}

	public final void resetDragging() {
		dragging = false;
	}

	/**
	 * Ignored while an animation runs, so repeated taps cannot start overlapping scrolls. Closing
	 * scrolls from 0 to the width at the Scroller's default duration; opening first makes the mask
	 * and menu visible, then scrolls from the width to 0 over 400 ms, e.g. width 300 goes 300 to
	 * 0.
	 */
	public void toggleMenu() {
		if (canLeft && scroller.isFinished()) { // 如果可以向左侧滑动，并且没有运动中
			if (opened) {

				scroller.startScroll(0, 0, getLeftViewWidht(), 0);
				this.invalidate();
				opened = false;
			} else {

				maskLayout.setVisibility(View.VISIBLE);
				leftView.setVisibility(View.VISIBLE);
				scroller.startScroll(getLeftViewWidht(), 0, -getLeftViewWidht(),
						0, 400);
				this.invalidate();

				opened = true;
			}
		}
	}

	/**
	 * Returns 0 when no menu is set.
	 */
	public int getLeftViewWidht() {
		return leftView == null ? 0 : leftView.getWidth();
	}

	public PageControl getPageControl() {
		return pageControl;
	}

	public int getRightViewWidth() {
		return rightView == null ? 0 : rightView.getWidth();
	}

	@Override
	public void onClick(View v) {
		// Tapping the mask toggles the open menu shut; clicks on leftView also arrive here but are
		// ignored.
		if (v == maskLayout) {
			toggleMenu();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		// The listener sees every event, even ones this view then leaves alone.
		if (touchListener != null) {
			touchListener.onOwnTouch(this, event);
		}
		// Nothing is intercepted while the menu is closed or still animating.
		if (!isOpened()) {
			return super.onInterceptTouchEvent(event);
		}

		if (!scroller.isFinished()) {
			return super.onInterceptTouchEvent(event);
		}

		int action = event.getAction();
		int x = (int) event.getX();

		switch (action) {

			case MotionEvent.ACTION_DOWN: {
				downX = x;
				break;
			}

			case MotionEvent.ACTION_MOVE: {

				deltaX = x - downX;

				// This is reached only while opened, so the trailing opened term lets any move
				// wider than touchSlop claim the gesture in either direction; e.g. downX 200 and x
				// 150 give deltaX -50.
				if (Math.abs(deltaX) > touchSlop
						&& ((deltaX > 0 && canSlideLeft()) || forceLeft
						|| (deltaX < 0 && canSlideRight()) || opened)) {
					dragging = true;
					return true;
				}

				break;
			}

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				resetDragging();
				break;
			}

		}

		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {

		if (touchListener != null) {
			touchListener.onOwnTouch(this, event);
		}
		if (!isOpened()) {
			return super.onTouchEvent(event);
		}

		// Created lazily for each gesture and released on up or cancel.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}

		velocityTracker.addMovement(event);

		int action = event.getAction();
		int x = (int) event.getX();
		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				break;
			}
			case MotionEvent.ACTION_MOVE: {

				deltaX = x - downX;

				if (dragging) {

					// Only leftward drags move the menu, clamped to its width: with width 300,
					// deltaX -350 becomes -300, so scrollTo(300) leaves it fully shut.
					if (deltaX <= 0 && opened) {
						if (-deltaX > getLeftViewWidht()) {
							deltaX = -getLeftViewWidht();
						}
						leftView.scrollTo(-deltaX, 0);
					}

				}

				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {

				if (dragging) {
					int mviewW = getLeftViewWidht();
					// A unit of 100 ms makes velocityX pixels per 100 ms; negative means leftward.
					velocityTracker.computeCurrentVelocity(100);
					float velocityX = velocityTracker.getXVelocity();

					if (deltaX <= 0 && opened) {

						// Stays open only if leftward speed is at most velocityThreshold and the
						// drag is at most a third of the width. With width 300, deltaX -80 scrolls
						// from 80 back to 0 (open), while deltaX -120 scrolls from 120 on by 180
						// to 300 (shut).
						if (!(-velocityX > velocityThreshold)
								&& !(Math.abs(deltaX) > mviewW / 3.0f)) {
							scroller.startScroll(-deltaX, 0, deltaX, 0);
							opened = true;
						} else {
							scroller.startScroll(-deltaX, 0, deltaX + mviewW, 0);

							opened = false;
						}
						this.invalidate();

					}
				}

				resetDragging();

				velocityTracker.recycle();
				velocityTracker.clear();
				velocityTracker = null;
			}
			default:
				break;
		}

		// True only for moves inside a drag; up and cancel reset dragging first, so they return
		// false.
		return dragging;
	}

	public void setCanLeft(boolean canLeft) {
		this.canLeft = canLeft;
	}

	public void setCanRight(boolean canRight) {
		this.canRight = canRight;
	}
 
	public void setLeftContent(View left) {
		this.leftView = left;

		RelativeLayout.LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(leftView, params);

		canLeft = true;
		// Kept hidden until toggleMenu first opens it.
		leftView.setVisibility(View.INVISIBLE);
	}

	public void setOnOwnTouchListener(OwnTouchListener l) {
		this.touchListener = l;
	}

	public void setPageControl(PageControl pageControl) {
		this.pageControl = pageControl;
	}

	public void setPageControlParent(PageControlParent pageControlParent) {
	}

	public void setRightContent(View right) {
		this.rightView = right;

		RelativeLayout.LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(rightView, params);

		canRight = true;
		rightView.setVisibility(View.INVISIBLE);
	}

	public void setSlidingContent(View content) {
		this.slidingView = content;

		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(slidingView, params);

		// The mask is sized to the screen, not to this layout, and is added after the content.
		LayoutParams mp = new LayoutParams(screenWidth,
				screenHeight);
		mp.addRule(RelativeLayout.CENTER_IN_PARENT);
		maskLayout.setBackgroundColor(0x66000000);
		addView(maskLayout, mp);
		// Raising the content hides the mask behind it when no menu is set; with a menu, the block
		// below reorders the children to content, mask, menu from back to front.
		slidingView.bringToFront();

		maskLayout.setOnClickListener(this);
 
		if (leftView != null) {
			maskLayout.bringToFront();
            maskLayout.scrollTo(screenWidth, 0);
			maskLayout.setVisibility(View.INVISIBLE);
			leftView.bringToFront();
			leftView.setOnClickListener(this);
		}
	}

}
