/*
 * Drives the about, settings, account and tag screens and the heartbeat service under Robolectric
 * against the test server, checking what each screen shows and what it leaves in the session,
 * preferences and files. setUp starts the server and marks external storage as mounted before any
 * test builds a screen. tearDown clears the static session user and the uploaded avatar path, so
 * no test inherits another's login. Screens are reached by tapping rows through MeTest.open from a
 * built MySettingActivity. Asynchronous results are awaited with TestSupport.waitFor before
 * anything is asserted.
 */
package com.zq.xixili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.lidroid.xutils.http.ResponseInfo;
import com.zq.xixili.HeartbeatService;
import com.zq.xixili.MainActivity;
import com.zq.xixili.MeTest;
import com.zq.xixili.R;
import com.zq.xixili.TestSupport;
import com.zq.xixili.util.ApiConfig;
import com.zq.xixili.util.Globals;
import com.zq.xixili.util.SharedPrefs;
import com.zq.xixili.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.StandInServer;

/** About/update, settings, account and tags screens, and the heartbeat, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * The Robolectric application, set in setUp; used for the cache directory and for reading
	 * preferences.
	 */
	private Application app;

	@Before
	public void setUp() {
		// The server runs before each test builds any screen whose requests it must answer.
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
		// The update download and the file check in j10 use external storage, which must count as
		// mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() {
		// Session state is static and outlives a test; clearing it keeps the next test from
		// starting logged in.
		UserSession.setCurrentUser(null);
		// j61 sets this to an empty string and waits for it to change, so resetting it keeps a
		// later run from matching a leftover path.
		Globals.uploadedAvatarPath = null;
	}

	/** The about screen, opened from settings' 关于 row. */
	private static AboutActivity about() {
		// Settings is built and fully set up before the tap so its rows exist; MeTest.open returns
		// the activity that the row starts.
		return MeTest.open(Robolectric.buildActivity(MySettingActivity.class).setup().get(), R.id.ll_setting_abount, AboutActivity.class);
	}

	@Test
	public void j10_aboutOffersNewerVersionAndChecksIt() {
		// A server version newer than the installed one is what enables the update button; the
		// same-version test leaves the version alone and gets the opposite.
		StandInServer.setVersion("2.0");
		final AboutActivity about = about();
		// The button turns on only once the version check answers, so the test waits instead of
		// asserting at once.
		TestSupport.waitFor(() -> about.updateButton.isEnabled());
		// With an update on offer, the latest-version label stays invisible.
		assertEquals(View.INVISIBLE, about.newTagTextView.getVisibility());
		TestSupport.tap(about.updateButton);
		// the downloaded package is not signed like the installed app, so it is refused
		TestSupport.waitFor(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
		// A refused package leaves no file at download/app.apk under external storage.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "download/app.apk").exists());
	}

	@Test
	public void j10_aboutSameVersionKeepsButtonOff() {
		final AboutActivity about = about();
		// Here the label appearing marks that the version check has finished.
		TestSupport.waitFor(() -> about.newTagTextView.getVisibility() == View.VISIBLE);
		assertEquals("当前已是最新版本", TestSupport.text(about.newTagTextView));
		assertFalse(TestSupport.onScreen(about.updateButton).isEnabled());
	}

	@Test
	public void j60_clearCacheAndLogout() throws Exception {
		// Logs the user in and returns the main screen with the personal center shown.
		MainActivity main = MeTest.personalCenter("13800000001");
		// 2048 bytes in the cache directory are 2048 / 1024 = 2 KB, shown with two decimals as
		// 2.00KB.
		FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "pic"));
		out.write(new byte[2048]);
		out.close();
		MySettingActivity settings = MeTest.open(main, R.id.iv_my_setting, MySettingActivity.class);
		assertEquals("2.00KB", TestSupport.text(settings.cacheSizeText));
		TestSupport.tap(settings.cacheLayout);
		// The cache is cleared only after the dialog is confirmed; afterwards the size shows as
		// 0KB, without decimals, and the file is gone.
		TestSupport.confirmDialog();
		assertEquals("0KB", settings.cacheSizeText.getText().toString());
		assertFalse(new File(app.getCacheDir(), "pic").exists());

		// Logout also needs a confirmed dialog; it finishes settings, drops the session user and
		// blanks the stored token and password.
		TestSupport.tap(settings.logoutText);
		TestSupport.confirmDialog();
		assertTrue(settings.isFinishing());
		assertNull(UserSession.getCurrentUser());
		assertEquals("", SharedPrefs.getString(app, "s_token", ""));
		assertEquals("", SharedPrefs.getString(app, "s_password", ""));
	}

	@Test
	public void j61_editNicknameSexAndAvatar() {
		TestSupport.login("13800000001", "123456");
		// Login has already set the session user, so settings can be built directly rather than
		// through the main screen.
		MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		final AccountActivity account = MeTest.open(settings, R.id.ll_account_edit, AccountActivity.class);
		// The account rows are filled from the logged-in user's seeded nickname and sex.
		assertEquals("Alice", TestSupport.text(account.nicknameText));
		assertEquals("女", TestSupport.text(account.sexText));

		TestSupport.tap(account.nicknameRow);
		// The nickname editor is found in the latest dialog; the new name must reach both the row
		// and the session user.
		TestSupport.onScreen((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_my_nickname_edit)).setText("Alicia");
		TestSupport.confirmDialog();
		TestSupport.waitFor(() -> "Alicia".equals(account.nicknameText.getText().toString()));
		assertEquals("Alicia", UserSession.getCurrentUser().data.getUsernick());

		TestSupport.tap(account.sexRow);
		// Choosing the man button stores gender 1 in the session user and shows 男 in the row.
		TestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rg_account_sex_man));
		TestSupport.confirmDialog();
		TestSupport.waitFor(() -> "男".equals(account.sexText.getText().toString()));
		assertEquals(1, UserSession.getCurrentUser().data.getGender());

		// avatar: 相册 -> pick -> crop -> Qiniu upload -> saved as avatar_img
		Globals.uploadedAvatarPath = "";
		// Choice 0 of the photo menu starts a pick intent; its result starts a crop intent, and
		// the crop's bitmap is what gets uploaded.
		TestSupport.tap(account.photoRow);
		TestSupport.choose(0);
		Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The pick result carries only a content URI; the activity answers it by starting the
		// crop.
		shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result carries a 32×32 bitmap in its data extra, which is saved and uploaded as
		// the avatar.
		shadowOf(account).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
		// The upload is done when the global path, set to an empty string above, matches the
		// account screen's photoPath.
		TestSupport.waitFor(() -> account.photoPath.equals(Globals.uploadedAvatarPath));
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		// back on the account screen later, the new 32×32 avatar is drawn from its file, not the server's 64×64 one
		account.finish();
		final AccountActivity again = MeTest.open(settings, R.id.ll_account_edit, AccountActivity.class);
		TestSupport.waitFor(() -> again.avatarView.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) again.avatarView.getDrawable()).getBitmap().getWidth() == 32);
	}

	@Test
	public void j61_refusedAvatarUploadIsTold() {
		TestSupport.login("13800000001", "123456");
		// Logged in, but with the upload token removed below before the photo row is tapped.
		AccountActivity account = MeTest.open(Robolectric.buildActivity(MySettingActivity.class).setup().get(),
				R.id.ll_account_edit, AccountActivity.class);
		// the upload service refuses an upload without a token
		System.setProperty("qiniu.token", "");
		// The property is cleared in finally, so a failed wait cannot leave later tests uploading
		// without a token.
		try {
			TestSupport.tap(account.photoRow);
			TestSupport.choose(0);
			Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
			shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
			Intent crop = shadowOf(account).getNextStartedActivityForResult().intent;
			shadowOf(account).receiveResult(crop, Activity.RESULT_OK,
					new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
			// The refused upload shows 上传失败！ as its toast.
			TestSupport.waitFor(() -> "上传失败！".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.clearProperty("qiniu.token");
		}
	}

	/** The tag screen from the account screen, once it shows the six tags. */
	private static TagSelectionActivity tags() {
		// Logs in on every call, then opens the tag screen from a freshly built account screen and
		// waits for all six cells, so callers can pick cells by position.
		TestSupport.login("13800000001", "123456");
		final TagSelectionActivity tags = MeTest.open(Robolectric.buildActivity(AccountActivity.class).setup().get(),
				R.id.rl_my_account_tags, TagSelectionActivity.class);
		final GridView grid = (GridView) tags.findViewById(R.id.sg_tag_list);
		// The grid has children only after the tag query answers and the grid lays them out.
		TestSupport.waitFor(() -> grid.getChildCount() == 6);
		return tags;
	}

	@Test
	public void j62_chooseTags() {
		TagSelectionActivity tags = tags();
		GridView grid = (GridView) tags.findViewById(R.id.sg_tag_list);
		// Music and Whisky are Alice's; add Dance
		TestSupport.tap(grid.getChildAt(1).findViewById(R.id.tv_tag_item));
		TestSupport.tap(tags.findViewById(R.id.btn_tag_submit));
		// The screen finishes only after the save is answered.
		TestSupport.waitFor(tags::isFinishing);
		// The saved tags come back in list order, so the added one sits between the two kept ones.
		assertEquals("Music,Dance,Whisky", UserSession.getCurrentUser().data.getTagsStr(","));
	}

	@Test
	public void j62_dropATag() {
		TagSelectionActivity tags = tags();
		GridView grid = (GridView) tags.findViewById(R.id.sg_tag_list);
		// Music and Whisky are Alice's; drop Music, and the phone lays the window out again before 保存
		TestSupport.tap(grid.getChildAt(0).findViewById(R.id.tv_tag_item));
		// The forced layout and settle run the grid's layout pass again; the selection made before
		// it must still hold when 保存 is tapped.
		grid.requestLayout();
		TestSupport.settle(grid);
		TestSupport.tap(tags.findViewById(R.id.btn_tag_submit));
		TestSupport.waitFor(tags::isFinishing);
		assertEquals("Whisky", UserSession.getCurrentUser().data.getTagsStr(","));
	}

	@Test
	public void j62_unreadableRepliesShowFailure() {
		TagSelectionActivity tags = tags();
		// Each callback is handed a reply it cannot parse and must show its own failure toast.
		new TagQueryCallback(tags).onSuccess(new ResponseInfo<String>("<html>502 Bad Gateway</html>"));
		assertEquals("查询失败！", ShadowToast.getTextOfLatestToast());
		new TagSaveCallback(tags).onSuccess(new ResponseInfo<String>("<html>502 Bad Gateway</html>"));
		assertEquals("保存失败！", ShadowToast.getTextOfLatestToast());
		// A failed save keeps the tag screen open.
		assertFalse(tags.isFinishing());
	}

	@Test
	public void j71_heartbeatKeepsSessionAlive() {
		// A stored token is in place before the service is created.
		SharedPrefs.putString(app, "s_token", "tok-alice");
		// Cleared first, so the wait below sees only the heartbeat's own successful reply.
		ApiConfig.Urls.successData = null;
		ServiceController<HeartbeatService> service = Robolectric.buildService(HeartbeatService.class).create();
		TestSupport.waitFor(() -> ApiConfig.Urls.successData != null);
		// The service is destroyed so it does not outlive the test.
		service.destroy();
	}
}
