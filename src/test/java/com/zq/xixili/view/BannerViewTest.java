package com.zq.xixili.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.zq.xixili.R;

/** The banner passes a tap on a picture to its listener and turns to the next picture by itself. */
@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

	@Test
	public void tapReachesListenerAndPagesTurn() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<View> dots = new ArrayList<View>(Arrays.asList(new View(activity), new View(activity)));
		final int[] tapped = {-1};
		BannerView banner = new BannerView(activity, dots, R.drawable.dot_focus, R.drawable.dot_normal,
				new BannerView.BannerPageListener() {
					public void onBannerClick(int position) {
						tapped[0] = position;
					}
				});
		banner.setUriList(new ArrayList<String>(Arrays.asList("", "")));
		activity.setContentView(banner);
		banner.start();
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < banner.getChildCount(); i++)
			if (banner.getChildAt(i).getLeft() == 0) banner.getChildAt(i).performClick();
		assertEquals(0, tapped[0]);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, banner.getCurrentItem());
	}
}
