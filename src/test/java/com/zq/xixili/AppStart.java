/*
 * Walks the app once from launch as a user would and saves a PNG of each screen it reaches. walk
 * builds the splash activity, waits for it to finish, and builds the intro from the intent the
 * splash started. It then builds the main activity and taps each tab in turn; when a tab starts
 * another activity instead (the login gate), walk saves that screen, logs in and opens the tab
 * again. save draws an activity's decor view into a bitmap and writes it under target/screens,
 * numbered from the shot field so files sort in the order they were taken. settle lets queued work
 * and network replies land before a shot.
 */
package com.zq.xixili;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): the backend stand-in up, then the app from its launcher activity under
 * Robolectric, splash, intro pages, main screen and its four tabs; a PNG of each screen goes to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	/**
	 * Count of screens saved so far; save increments it before naming the file, so the first shot
	 * is numbered 01.
	 */
	private int shot;

	@Test
	public void walk() throws Exception {
		TestSupport.startServer();
		Startactivity splash = Robolectric.buildActivity(Startactivity.class).setup().get();
		save(splash, "splash");
		// Splash moves on by starting the intro and finishing itself, so the next started activity
		// is read only once isFinishing is true.
		TestSupport.waitFor(splash::isFinishing);
		Activity intro = Robolectric.buildActivity(Whatsnew.class, shadowOf(splash).getNextStartedActivity()).setup().get();
		ViewPager pager = (ViewPager) intro.findViewById(R.id.whatsnew_viewpager);
		// Intro page indices 0 to 3 are saved as intro1 to intro4; jumping without smooth scroll
		// puts each page in place before its shot.
		for (int page = 0; page < 4; page++) {
			pager.setCurrentItem(page, false);
			save(intro, "intro" + (page + 1));
		}
		Activity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		int[] tabs = { R.id.rb_thehome, R.id.rb_searchr, R.id.rb_shoppingcart, R.id.rb_personalcenter };
		for (int tab : tabs) {
			// The resource entry name of the tab id becomes the file-name suffix, giving names
			// such as main-rb_searchr.
			String name = main.getResources().getResourceEntryName(tab);
			TestSupport.tap(main.findViewById(tab));
			settle();
			// A non-null intent means the tap started another screen instead of switching the tab.
			Intent next = shadowOf(main).getNextStartedActivity();
			if (next != null) {
				// the login gate: the login screen, then the tab once logged in as a seeded user
				save(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get(), "gate-" + name);
				TestSupport.login("13800000002", "123456");
				// After login the tab is selected again, going through the home tab first so that
				// the second tap is a fresh selection.
				TestSupport.tap(main.findViewById(R.id.rb_thehome));
				TestSupport.tap(main.findViewById(tab));
				settle();
			}
			save(main, "main-" + name);
		}
	}

	private void settle() throws InterruptedException {
		// Runs pending work, waits 1.5 seconds for replies from background threads, then runs what
		// those replies posted.
		TestSupport.waitFor(() -> true);
		Thread.sleep(1500);
		TestSupport.waitFor(() -> true);
	}

	private void save(Activity activity, String name) throws Exception {
		View view = activity.getWindow().getDecorView();
		// Pending main-thread work runs first so the shot shows the latest state.
		TestSupport.waitFor(() -> true);
		// Measures exactly at the window's current width and height and lays out at the origin, so
		// draw renders the whole tree at that size.
		view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
		view.layout(0, 0, view.getWidth(), view.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// The same shot value names the file and the log line below; for example, the third shot,
		// intro2, becomes 03-intro2.png.
		try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shot, name)))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screens/" + String.format("%02d-%s.png", shot, name));
	}
}
