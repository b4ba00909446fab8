/*
 * A LazyViewPager whose paging by touch can be switched on or off.
 */
package com.zq.xixili.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends LazyViewPager {
	
	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Defaults to false, so swiping is off until setScrollable(true) is called.
	 */
	private boolean scrollable;
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return scrollable ? super.onTouchEvent(e) : false;
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// Declining to intercept leaves touches to the child pages, and onTouchEvent returning
		// false declines them for the pager as well.
		return scrollable ? super.onInterceptTouchEvent(e) : false;
	}


	public boolean isScrollable() {
		return scrollable;
	}


	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

}
