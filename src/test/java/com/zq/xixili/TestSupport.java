/*
 * Gives the Robolectric tests one way to start the backend, wait for background HTTP replies and
 * act on views as a user can. Every tap, read and typing goes through onScreen, so a step fails
 * when its view is hidden, has zero size or lies off the window. waitFor is the single place where
 * the main looper is drained while request threads run. startServer must run before a test, so
 * that replies come from reset records with no cached GET answers.
 */
package com.zq.xixili;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.lidroid.xutils.HttpUtils;

import backend.StandInServer;

/** Shared by the tests: the backend stand-in server and waiting for the app's background requests. */
public class TestSupport {

	/** Starts the backend stand-in (once) with its seed records, and points the JVM proxy at it. */
	public static void startServer() {
		StandInServer.start();
		// reset runs on every call, even when start finds the server already up, so each test sees
		// the records as seeded.
		StandInServer.reset();
		clearHttpCache();
	}

	/** Forgets the GET answers the app asked xUtils to keep for 1 s: a test reopens screens faster than that. */
	public static void clearHttpCache() {
		try {
			// GET_CACHE is a static field of HttpUtils, reached by reflection because it is not
			// public; a missing field fails the test rather than leaving stale replies in use.
			Field cache = HttpUtils.class.getDeclaredField("GET_CACHE");
			cache.setAccessible(true);
			((Map<?, ?>) cache.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the steps while the network is down: the JVM proxy points at a closed port, then back at the stand-in. */
	public static void networkDown(Runnable steps) {
		// Port 1 refuses connections, so requests inside steps fail fast, and finally restores the
		// old port even when steps throws. http.proxyPort must already be set, because setProperty
		// rejects a null value.
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			steps.run();
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	/** Runs the main looper until the condition holds; requests run on background threads. */
	public static void waitFor(BooleanSupplier condition) {
		// Polls for up to 10 s. Each turn runs the queued main-looper tasks, such as reply
		// callbacks posted to the UI thread, then checks the condition, then sleeps 20 ms so
		// request threads can progress.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag set and goes on polling until the deadline.
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for the app");
	}

	/**
	 * Logs in through the real login screen (E01, then the friend list and IM token in the background): afterwards
	 * prefs s_token/s_user_id/..., UserSession.getCurrentUser() and HeartbeatService are set as after a user's login.
	 * Seed users (password 123456): 13800000001 Alice (customer), 13800000002 Bob and 13800000003 Carol (managers of bar 1).
	 */
	public static void login(String phone, String password) {
		// Success is judged only by the login screen finishing itself.
		waitFor(submitLogin(phone, password)::isFinishing);
	}

	/** Types the phone and password into the login screen and taps 登录; returns the screen. */
	public static LoginActivity submitLogin(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_username, phone);
		type(login, R.id.et_password, password);
		tap(login.findViewById(R.id.btn_login));
		return login;
	}

	/**
	 * Brings the view onto the screen as a user would, scrolling the scroll views and lists it stands in, and fails
	 * unless it is shown, has a size and lies inside the window; returns it.
	 */
	public static <V extends View> V onScreen(V view) {
		// Idles so pending layout runs, asks the parents to bring the view's whole rectangle on
		// screen with immediate=true so no scroll animation waits, then idles again for the scroll
		// to lay out.
		shadowOf(Looper.getMainLooper()).idle();
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		shadowOf(Looper.getMainLooper()).idle();
		// Failure messages use the resource entry name, falling back to toString for views without
		// an id.
		String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
		assertTrue(name + " is not shown", view.isShown());
		assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
		View root = view.getRootView();
		Rect seen = new Rect();
		// The visible part must be non-empty and lie wholly inside the root's bounds, so a view
		// clipped by the window edge fails.
		assertTrue(name + " lies off the screen", view.getGlobalVisibleRect(seen) && !seen.isEmpty()
				&& new Rect(0, 0, root.getWidth(), root.getHeight()).contains(seen));
		return view;
	}

	/** The text a text view shows once it is on the screen (see onScreen). */
	public static String text(View view) {
		return ((TextView) onScreen(view)).getText().toString();
	}

	/** Taps the view once it is on the screen (see onScreen). */
	public static void tap(View view) {
		onScreen(view).performClick();
	}

	/**
	 * Lets a pager finish sliding to the page that a tap picked: time passes and the window draws its frames, as the
	 * phone does (Robolectric draws none by itself).
	 */
	public static void settle(View anyView) {
		// One second of looper time lets the pager's scroll animation run out. The two draws into
		// an off-screen bitmap call the pager's computeScroll, which moves it to the target page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View root = anyView.getRootView();
		Canvas frame = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		root.draw(frame);
		root.draw(frame);
	}

	/** Scrolls the list or grid to the row, and taps the row once it is on the screen; returns the row. */
	public static View tapItem(AdapterView<?> list, int position) {
		// position counts header rows too. Only visible rows exist as children, so the child index
		// is position minus getFirstVisiblePosition.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		View row = onScreen(list.getChildAt(position - list.getFirstVisiblePosition()));
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		return row;
	}

	/** Types into a field of the screen once it is on the screen. */
	public static void type(Activity screen, int field, String text) {
		onScreen((EditText) screen.findViewById(field)).setText(text);
	}

	/** Taps an entry of the choice popup (view.GridChoicePopup) that is open. */
	public static void choose(int position) {
		// Uses the most recent popup window Robolectric recorded for the app, so this must be
		// called right after the popup opens.
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		tapItem((GridView) content.findViewById(R.id.pop_choose_gridview), position);
	}

	/** Taps 确定 in the message dialog (view.MessageDialog) that is open. */
	public static void confirmDialog() {
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_xixili_btn_ok));
	}
}
