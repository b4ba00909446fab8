/*
 * Orders pager item records by ascending position, by casting each argument to
 * LazyViewPager.ItemInfo.
 */
package com.zq.xixili.view;

import java.util.Comparator;

class ItemPositionComparator implements Comparator {
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareByPosition((LazyViewPager.ItemInfo)o1, (LazyViewPager.ItemInfo)o2);
	}
	
	public int compareByPosition(LazyViewPager.ItemInfo o1, LazyViewPager.ItemInfo o2){
		// The difference gives the sign, e.g. positions 2 and 5 give -3, so 2 comes first.
		return o1.position - o2.position;
	}
	
}
