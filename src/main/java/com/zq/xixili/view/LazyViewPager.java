/*
 * A ViewPager subclass that adds only constructors, a listener interface with no methods of its
 * own, a position holder ItemInfo, and a SavedState that reads a position from a Parcel.
 */
package com.zq.xixili.view;

import android.content.Context;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager of the main screen. Its pages load their data only when they are selected (see the
 * OnPageChangeListener given to it), not when the pager builds them.
 */
public class LazyViewPager extends ViewPager {

	public LazyViewPager(Context context) {
		super(context);
	}

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
	}

	static class ItemInfo {
		int position;
	}

	/**
	 * Parcel form of a pager's current item.
	 */
	public static class SavedState extends View.BaseSavedState {
		int position;

		SavedState(Parcel in, ClassLoader loader) {
			super(in);
			// The position is read after BaseSavedState's own fields, so it must be written in
			// that same order.
			position = in.readInt();
		}
	}
}
