package com.zq.xixili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zq.xixili.bean.gettogetherlistbean;
import com.zq.xixili.util.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Play together tab: the two pinker lists and the filter. */
@RunWith(RobolectricTestRunner.class)
public class PlayTogetherListTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/** Starts the app's main screen and taps the play-together tab; returns its 所有列表 list once loaded. */
	static TogetherListFragment openTab(MainActivity main) {
		TestSupport.tap(main.findViewById(R.id.rb_searchr));
		// pages index 1 is the play-together page and its pageItems index 0 the 所有列表 list. Three
		// items is the full unfiltered list.
		final TogetherListFragment all = ((PlayTogetherPage) main.pages.get(1)).pageItems.get(0);
		TestSupport.waitFor(() -> all.items.size() == 3);
		return all;
	}

	static List<String> titles(TogetherListFragment list) {
		List<String> out = new ArrayList<String>();
		for (gettogetherlistbean.gettogetherlist item : list.items)
			out.add(item.title);
		// the order follows the distance when a location is known
		Collections.sort(out);
		return out;
	}

	/** A finger dragging the list down from its top and letting go. */
	static void pullDown(View list) {
		// Builds one gesture: down at y 20, then moves every 10 pixels from 40 to 900 (87 moves)
		// with event times t + y, then up at 900 after 1000 ms. That is far enough for the list to
		// treat it as a refresh pull.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
		for (int y = 40; y <= 900; y += 10)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 900, 0));
	}

	@Test
	public void j29_bothTabsListPinkersAndRowOpensDetail() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final TogetherListFragment all = openTab(main);
		assertEquals("[Jazz and gin, Karaoke party, Whisky night together]", titles(all).toString());
		// The loaded list is also cached under its request url.
		assertTrue(CacheUtils.getCache(main, all.listUrl, "").contains("Karaoke party"));

		// rows sit one below the list's header
		View row = TestSupport.tapItem(all.refreshList.getRefreshableView(), 2);
		// Position 2 is item index 1, after the header.
		assertEquals("￥" + all.items.get(1).price, TestSupport.text(row.findViewById(R.id.packagelist_price)));
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(pinkerdetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(all.items.get(1).smid, detail.getStringExtra("smid"));

		// the second tab loads when it is first shown
		final TogetherListFragment near = ((PlayTogetherPage) main.pages.get(1)).pageItems.get(1);
		// The second list stays empty until its tab is first shown. The tap goes to the second
		// child of the indicator's tab strip.
		assertEquals(0, near.items.size());
		TestSupport.tap(((ViewGroup) ((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(1));
		TestSupport.waitFor(() -> near.items.size() == 3);
	}

	@Test
	public void j30_filterByPriceAndHeadcountReloadsBothTabsAndPullDownClearsIt() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final TogetherListFragment all = openTab(main);
		TestSupport.tap(main.findViewById(R.id.together_btn));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Package_selection.class.getName(), intent.getComponent().getClassName());

		Package_selection filter = Robolectric.buildActivity(Package_selection.class, intent).setup().get();
		// Picks the second price option and the first headcount option. Confirming closes the
		// filter and reloads the list, leaving one pinker and a minimum of 3 people.
		TestSupport.tapItem((GridView) filter.findViewById(R.id.gv), 1);
		TestSupport.tapItem((GridView) filter.findViewById(R.id.gv1), 0);
		TestSupport.tap(filter.findViewById(R.id.package_selecttion_sure));
		assertTrue(filter.isFinishing());
		TestSupport.waitFor(() -> all.items.size() == 1);
		assertEquals("[Whisky night together]", titles(all).toString());
		assertEquals("3", all.minNum);

		pullDown(all.refreshList);
		TestSupport.waitFor(() -> all.items.size() == 3);
		// The refresh reloads all three pinkers and resets minPrice to empty.
		assertEquals("", all.minPrice);
	}
}
