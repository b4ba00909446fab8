/*
 * Checks that the Robolectric application, a ProjectApp, has on start registered itself as the
 * singleton, connected the IM kit's client and created the event handler. It also checks that the
 * kit's exception handler is the default for uncaught exceptions and that contact notifications
 * are bound to ContactNotificationProvider.
 */
package com.zq.xixili.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zq.xixili.rong.message.ContactNotificationProvider;

import io.rong.imkit.RongIM;
import io.rong.imlib.ipc.RongExceptionHandler;
import io.rong.message.ContactNotificationMessage;

/** J72: the application object starts the IM kit, its event handler, crash handler and message types. */
@RunWith(RobolectricTestRunner.class)
public class J72AppInitTest {

	@Test
	public void startUpPreparesIm() {
		ProjectApp app = (ProjectApp) RuntimeEnvironment.getApplication();
		assertSame(app, ProjectApp.getInstance());
		assertNotNull(RongIM.getInstance().getRongIMClient());
		assertNotNull(RongEventHandler.getInstance());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof RongExceptionHandler);
		// getTemplate returns the provider registered for a message type, so its class shows which
		// one the app registered.
		Object template = RongIM.getTemplate(ContactNotificationMessage.class);
		assertTrue(template instanceof ContactNotificationProvider);
	}
}
