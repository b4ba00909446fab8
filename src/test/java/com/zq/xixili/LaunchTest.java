/*
 * Covers first launch. The splash reads a location, stores it in ApiConfig.Urls, and then opens
 * either the intro or the main screen, depending on a stored first-run flag. The intro's last page
 * stores that flag and opens the main screen. splashTo builds a fresh splash on each call, so one
 * test can run it before and after the flag is written.
 */
package com.zq.xixili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zq.xixili.util.ApiConfig;
import com.zq.xixili.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private Intent splashTo() {
		// The coordinates are given as system properties, and the asserts below check that they
		// reach ApiConfig.Urls unchanged, within 1e-9.
		System.setProperty("baidu.location.latitude", "39.9042");
		System.setProperty("baidu.location.longitude", "116.4074");
		Startactivity splash = Robolectric.buildActivity(Startactivity.class).setup().get();
		// The splash finishes itself once it starts its next screen, so waiting on isFinishing
		// makes sure the intent is queued before it is read.
		TestSupport.waitFor(splash::isFinishing);
		assertEquals(39.9042, ApiConfig.Urls.latitude, 1e-9);
		assertEquals(116.4074, ApiConfig.Urls.longitude, 1e-9);
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void j01_splashTakesLocationThenIntroOnFirstRunElseMain() {
		assertEquals(Whatsnew.class.getName(), splashTo().getComponent().getClassName());
		// With the key isfrist holding "1", the second splash run skips the intro and goes to the
		// main screen.
		SharedPrefs.put(RuntimeEnvironment.getApplication(), "isfrist", "1");
		assertEquals(MainActivity.class.getName(), splashTo().getComponent().getClassName());
	}

	@Test
	public void j02_introLastPageButtonStoresFlagAndOpensMain() {
		Whatsnew intro = Robolectric.buildActivity(Whatsnew.class).setup().get();
		ViewPager pager = (ViewPager) intro.findViewById(R.id.whatsnew_viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3, false);
		// The pager has four pages, indexed 0 to 3. Jumping to 3 without animation shows the last
		// page, where the view page3 must be hidden.
		assertEquals(View.GONE, intro.findViewById(R.id.page3).getVisibility());
		// The button is found by its label, searching the pager's views.
		View button = findByText(pager, "立即体验");
		// startbutton ends the process with System.exit(0): keep this JVM alive while it runs.
		System.setSecurityManager(new SecurityManager() {
			// Every other permission check is allowed, so installing this manager only blocks
			// exiting.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// Throwing here stops System.exit from ending the JVM.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// The SecurityException thrown on exit is a RuntimeException and is caught below.
			// finally removes the manager, so later code can exit normally.
			TestSupport.tap(button);
		} catch (RuntimeException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		// The stored flag, the finishing intro and the started main screen are all checked after
		// the exit was blocked.
		assertEquals("1", SharedPrefs.getString(intro, "isfrist", ""));
		assertTrue(intro.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Searches depth first and returns the first TextView, buttons included, whose text equals the
	 * string, or null. contentEquals compares the CharSequence, so styled text also matches.
	 */
	private static View findByText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findByText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
