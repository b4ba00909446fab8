package com.zq.xixili.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The login gate: without a saved token the login screen opens for a result, with one nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	@Test
	public void loginGateOpensLoginOnlyWithoutToken() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(AppUtils.redirectToLoginIfNeeded(activity, 1101));
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.zq.xixili.LoginActivity", started.intent.getComponent().getClassName());
		assertEquals(1101, started.requestCode);

		SharedPrefs.putString(activity, "s_token", "abc");
		assertFalse(AppUtils.redirectToLoginIfNeeded(activity, 1101));
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}
}
