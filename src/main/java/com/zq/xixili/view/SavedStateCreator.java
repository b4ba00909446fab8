/*
 * Creates LazyViewPager.SavedState objects and arrays for parcel restore through the support
 * library's compat creator callbacks. createFromParcel passes the parcel and class loader on to
 * the SavedState constructor.
 */
package com.zq.xixili.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
	
	@Override
	public Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
		return createState(parcel, classLoader);
	}
	
	/**
	 * Returns a SavedState array typed as Object[], so arrays made here hold only SavedState
	 * instances.
	 */
	public Object[] newObjectArray(int size) {
		return newArray(size);
	}
	
	public LazyViewPager.SavedState createState(Parcel parcel,
			ClassLoader classLoader) {
		return new LazyViewPager.SavedState(parcel, classLoader);
	}
	
	public LazyViewPager.SavedState[] newArray(int size) {
		return new LazyViewPager.SavedState[size];
	}
}
