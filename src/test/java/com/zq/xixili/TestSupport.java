package com.zq.xixili;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import backend.StandInServer;

/** Shared by the tests: the backend stand-in server and waiting for the app's background requests. */
public class TestSupport {

	/** Starts the backend stand-in (once) with its seed records, and points the JVM proxy at it. */
	public static void startServer() {
		StandInServer.start();
		StandInServer.reset();
	}

	/** Runs the main looper until the condition holds; requests run on background threads. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for the app");
	}
}
