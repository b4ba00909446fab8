/*
 * Robolectric tests of the account flows. Each test starts the server through TestSupport and
 * clears UserSession. It then drives LoginActivity, RegisterActivity, ForgetActivity or
 * MainActivity through their views, or calls LoginCallback, ResetPasswordCallback or
 * AutoLoginCallback directly. It waits for asynchronous replies with TestSupport.waitFor and then
 * checks toasts, stored preferences, the session and the captured log.
 */
package com.zq.xixili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;

import com.lidroid.xutils.http.ResponseInfo;
import com.zq.xixili.bean.IMFriend;
import com.zq.xixili.util.SharedPrefs;
import com.zq.xixili.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

/** Log in, register and reset a password against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private Application app;

	@Before
	public void setUp() {
		TestSupport.startServer();
		// The session is static, so it is cleared before and after each test to keep one test's
		// login from leaking into the next.
		UserSession.setCurrentUser(null);
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		UserSession.setCurrentUser(null);
	}

	/** Fails if a line of the log holds the secret (a login token or a password hash). */
	static void assertNotLogged(String secret) {
		// Every log line captured by ShadowLog is scanned, so any code path in the test that logs
		// the value fails, and the offending line becomes the failure message.
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			assertFalse(item.msg, item.msg.contains(secret));
	}

	/** Taps a link of the login screen and opens the screen it starts. */
	private static <A extends Activity> A openFromLogin(int link, Class<A> screen) {
		// setup() takes the login screen through create, start and resume so that its views can be
		// tapped.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TestSupport.tap(login.findViewById(link));
		// The intent started by the tapped link is handed to the new screen's builder, so the
		// screen opens with the extras the app gave it.
		return Robolectric.buildActivity(screen, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	@Test
	public void j05_loginStoresSession() {
		final LoginActivity login = TestSupport.submitLogin("13800000001", "123456");
		TestSupport.waitFor(login::isFinishing);
		// The login screen must report RESULT_OK to whoever started it for a result.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("tok-alice", SharedPrefs.getString(app, "s_token", ""));
		assertEquals("13800000001", SharedPrefs.getString(app, "s_username", ""));
		// s_user_id is stored as an int, unlike the string keys, so getInt is used.
		assertEquals(1, SharedPrefs.getInt(app, "s_user_id", 0));
		assertEquals("Alice", UserSession.getCurrentUser().data.getUsernick());
		// A successful login must start HeartbeatService as the next service on the application.
		assertEquals(HeartbeatService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// the IM token and the friend list follow in the background
		TestSupport.waitFor(() -> "imtok-alice".equals(SharedPrefs.getString(app, "s_rong_token", "")));
		// Any exception from the cache lookup makes the condition report false, so the wait goes
		// on instead of failing.
		TestSupport.waitFor(() -> {
			try {
				IMFriend bob = login.cache.findById(IMFriend.class, "im-2");
				return bob != null && "Bob".equals(bob.name);
			} catch (Exception e) {
				return false;
			}
		});
		// Neither the sent hash nor the returned token may appear in the log.
		assertNotLogged("e14fcd72fc01736928c70c08a0328de5");
		assertNotLogged("tok-alice");
	}

	@Test
	public void j05_wrongPasswordShowsServerMessage() {
		LoginActivity login = TestSupport.submitLogin("13800000001", "wrong");
		TestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// On a rejected password the screen stays open and neither the token nor the session is
		// stored.
		assertFalse(login.isFinishing());
		assertEquals("", SharedPrefs.getString(app, "s_token", ""));
		assertNull(UserSession.getCurrentUser());
	}

	@Test
	public void j05_unreadableReplyShowsFailure() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Calling onSuccess directly with an HTML body covers a reply that is not JSON, without
		// involving the server.
		new LoginCallback(login, "e14fcd72fc01736928c70c08a0328de5", "13800000001")
				.onSuccess(new ResponseInfo<String>("<html>502 Bad Gateway</html>"));
		assertEquals("登录失败！", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void j05_emptyPhoneIsNotSent() {
		LoginActivity login = TestSupport.submitLogin("", "123456");
		// Validation happens before any request is sent, so the toast is checked at once without
		// waitFor.
		assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	@Test
	public void j07_registerWithSmsCode() {
		final RegisterActivity reg = openFromLogin(R.id.tv_registe, RegisterActivity.class);
		TestSupport.type(reg, R.id.et_username, "13900000009");
		TestSupport.tap(reg.findViewById(R.id.btn_sendverify));
		// The send button is disabled as soon as it is tapped, before the reply arrives.
		assertFalse(reg.sendVerifyButton.isEnabled());
		TestSupport.waitFor(() -> "验证码已发送注意查收！".equals(ShadowToast.getTextOfLatestToast()));
		// StandInServer.smsCode returns the code the server issued for this number.
		TestSupport.type(reg, R.id.et_verifycode, StandInServer.smsCode("13900000009"));
		TestSupport.type(reg, R.id.et_password, "abc123");
		TestSupport.type(reg, R.id.et_confirmpassword, "abc123");
		TestSupport.tap(reg.findViewById(R.id.btn_register));
		TestSupport.waitFor(reg::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		// Logging in with the new account shows that registration stored the password.
		LoginActivity login = TestSupport.submitLogin("13900000009", "abc123");
		TestSupport.waitFor(login::isFinishing);
		assertNotLogged("e99a18c428cb38d5f260853678922e03");
	}

	@Test
	public void j07_knownPhoneGetsNoCode() {
		final RegisterActivity reg = openFromLogin(R.id.tv_registe, RegisterActivity.class);
		TestSupport.type(reg, R.id.et_username, "13800000001");
		TestSupport.tap(reg.findViewById(R.id.btn_sendverify));
		TestSupport.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		// When a number is rejected, the send button is enabled again so another number can be
		// tried.
		assertTrue(reg.sendVerifyButton.isEnabled());
	}

	@Test
	public void j08_resetPasswordWithSmsCode() {
		final ForgetActivity forget = openFromLogin(R.id.tv_forget, ForgetActivity.class);
		TestSupport.type(forget, R.id.et_fgusername, "13800000001");
		TestSupport.tap(forget.findViewById(R.id.btn_fgsendverify));
		TestSupport.waitFor(() -> "验证码已发送注意查收！".equals(ShadowToast.getTextOfLatestToast()));
		TestSupport.type(forget, R.id.et_fgverifycode, StandInServer.smsCode("13800000001"));
		TestSupport.type(forget, R.id.et_fg_password, "654321");
		TestSupport.type(forget, R.id.et_fg_newpassword, "654321");
		TestSupport.tap(forget.findViewById(R.id.btn_forget_submit));
		TestSupport.waitFor(forget::isFinishing);
		assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());

		// After the reset the old password must fail and the new one must succeed.
		LoginActivity old = TestSupport.submitLogin("13800000001", "123456");
		TestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(old.isFinishing());
		LoginActivity login = TestSupport.submitLogin("13800000001", "654321");
		TestSupport.waitFor(login::isFinishing);
		assertNotLogged("c33367701511b4f6020ec61ded352059");
	}

	@Test
	public void j08_wrongCodeKeepsForm() {
		final ForgetActivity forget = openFromLogin(R.id.tv_forget, ForgetActivity.class);
		TestSupport.type(forget, R.id.et_fgusername, "13800000001");
		// No code was requested for this number, so the server rejects 000000 and the form stays
		// open.
		TestSupport.type(forget, R.id.et_fgverifycode, "000000");
		TestSupport.type(forget, R.id.et_fg_password, "654321");
		TestSupport.type(forget, R.id.et_fg_newpassword, "654321");
		TestSupport.tap(forget.findViewById(R.id.btn_forget_submit));
		TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(forget.isFinishing());
	}

	@Test
	public void j08_unreadableReplyKeepsForm() {
		ForgetActivity forget = openFromLogin(R.id.tv_forget, ForgetActivity.class);
		// An HTML body given straight to onSuccess must leave the form open and show the failure
		// toast.
		new ResetPasswordCallback(forget).onSuccess(new ResponseInfo<String>("<html>502 Bad Gateway</html>"));
		assertEquals("密码修改失败！", ShadowToast.getTextOfLatestToast());
		assertFalse(forget.isFinishing());
	}

	/** The main screen, whose home tab loads first. */
	static MainActivity openHome() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void j06_autoLoginOnHome() {
		// Only a stored user name and password are set, with no token, so the automatic login on
		// opening home is what fills the session.
		SharedPrefs.putString(app, "s_username", "13800000002");
		SharedPrefs.putString(app, "s_password", "e14fcd72fc01736928c70c08a0328de5");
		openHome();
		TestSupport.waitFor(() -> UserSession.getCurrentUser() != null);
		assertEquals("tok-bob", SharedPrefs.getString(app, "s_token", ""));
		// s_usertype is stored as a string, unlike s_user_id.
		assertEquals("2", SharedPrefs.getString(app, "s_usertype", ""));
		assertEquals("13800000002", SharedPrefs.getString(app, "s_username", ""));
		TestSupport.waitFor(() -> "imtok-bob".equals(SharedPrefs.getString(app, "s_rong_token", "")));
		// the stored password and the login token are sent, not written to the log
		assertNotLogged("e14fcd72fc01736928c70c08a0328de5");
		assertNotLogged("tok-bob");
	}

	@Test
	public void j06_unreadableReplyKeepsLoggedOut() {
		// The first page of the main screen is the home tab, cast to WantToPlayPage to build the
		// callback.
		WantToPlayPage page = (WantToPlayPage) openHome().pages.get(0);
		new AutoLoginCallback(page).onSuccess(new ResponseInfo<String>("<html>502 Bad Gateway</html>"));
		assertNull(UserSession.getCurrentUser());
		assertEquals("", SharedPrefs.getString(app, "s_token", ""));
	}

	@Test
	public void j09_forcedUpdateOnHome() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The server version is set before home opens, so the version check made on opening sees a
		// newer version.
		StandInServer.setVersion("2.0");
		openHome();
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// For a forced update, the dialog cannot be cancelled and its negative button is hidden.
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		assertEquals("立即更新", TestSupport.text(dialog.getButton(DialogInterface.BUTTON_POSITIVE)));
		TestSupport.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		// Tapping the update button must end at the toast saying the package failed its check.
		TestSupport.waitFor(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
