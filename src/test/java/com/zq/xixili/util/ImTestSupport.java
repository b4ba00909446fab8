/*
 * Resets the RongEventHandler singleton by reflection and initialises it again on the current
 * Robolectric application. It then starts the test server, logs the given mobile in with the fixed
 * test password, and polls until the RongIM client's connection status is CONNECTED.
 */
package com.zq.xixili.util;


import com.zq.xixili.R;
import com.zq.xixili.TestSupport;
import com.zq.xixili.base.RongEventHandler;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/** For the IM job tests: a seeded user logs in on the login screen, and the IM connects with the token the backend gives. */
public final class ImTestSupport {

	private ImTestSupport() {
	}

	public static void logIn(String mobile) throws Exception {
		// Robolectric keeps statics from test to test while each test has a new application: the
		// event handler is made again for this application, as at a process start.
		Field instance = RongEventHandler.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// The field is static, so the receiver is null; clearing it before initialize forces a
		// fresh handler.
		instance.set(null, null);
		RongEventHandler.initialize(RuntimeEnvironment.getApplication());
		TestSupport.startServer();
		TestSupport.login(mobile, "123456");
		TestSupport.waitFor(() -> RongIM.getInstance().getRongIMClient().getCurrentConnectionStatus()
				== RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
	}
}
