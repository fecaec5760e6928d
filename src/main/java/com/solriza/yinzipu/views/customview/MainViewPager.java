/*
 * ViewPager whose user paging can be switched off. When isCanScroll is false, both touch handlers
 * return false, so swipes neither page nor get intercepted, while setCurrentItem still changes
 * pages from code.
 */
package com.solriza.yinzipu.views.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MainViewPager extends ViewPager {
	private boolean isCanScroll = true;

	public MainViewPager(Context context) {
		super(context);
	}

	public MainViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the event unconsumed, so it goes back to the parent views.
		return isCanScroll ? super.onTouchEvent(event) : false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isCanScroll ? super.onInterceptTouchEvent(ev) : false;
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);
	}

	/**
	 * Plain wrapper around setCurrentItem.
	 */
	public void setMyCurrentItem(int item, boolean smoothScroll) {
		setCurrentItem(item, smoothScroll);
	}
}
