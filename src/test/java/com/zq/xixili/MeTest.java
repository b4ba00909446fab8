/*
 * Exercises the personal center and the exclusive-manager features against the test server. setUp
 * stores a token and user id in shared preferences and sets the session in memory, so screens
 * built directly see a logged-in user. personalCenter clears both and logs in through the real
 * login gate instead. Tests go from screen to screen by popping each started intent, building the
 * next activity from it, and passing results back with receiveResult. fillStep1 is shared by the
 * application tests and leaves step 1 with a chosen bar; the step 2 tests then use picked photos,
 * camera output files and saved instance state.
 */
package com.zq.xixili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zq.xixili.activity.ApplyForExclusiveManagerActivity;
import com.zq.xixili.activity.ApplyForExclusiveManagerSecondActivity;
import com.zq.xixili.activity.ImExManagerActivity;
import com.zq.xixili.activity.MyExclusiveManagerActivity;
import com.zq.xixili.activity.RecommendActivity;
import com.zq.xixili.activity.SelectBarActivity;
import com.zq.xixili.adapter.BarSelectAdapter;
import com.zq.xixili.adapter.VipStoreAdapter;
import com.zq.xixili.bean.UserBean;
import com.zq.xixili.bean.gettoplaylistbean;
import com.zq.xixili.util.IdCardUtils;
import com.zq.xixili.util.JsonUtils;
import com.zq.xixili.util.SharedPrefs;
import com.zq.xixili.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;

/** Me: my exclusive managers, applying to be one (steps 1, bar, 2), recommend. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
		// The default user is token tok-alice with id 1; tests that need someone else go through
		// personalCenter.
		login("tok-alice", 1);
	}

	static void login(String token, int userid) {
		SharedPrefs.putString(RuntimeEnvironment.getApplication(), "s_token", token);
		SharedPrefs.putInt(RuntimeEnvironment.getApplication(), "s_user_id", userid);
		// Both the stored preferences and the session object are set, since screens may read
		// either. For tok-alice and 1 the JSON reads
		// {"errorcode":"1","data":{"userid":1,"token":"tok-alice"}}.
		UserSession.setCurrentUser(JsonUtils.parseJson("{\"errorcode\":\"1\",\"data\":{\"userid\":" + userid
				+ ",\"token\":\"" + token + "\"}}", UserBean.class));
	}

	/** Taps the view with the id and opens the screen it starts. */
	public static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
		TestSupport.tap(from.findViewById(id));
		// The screen is built from the intent the tap started, so a tap that starts nothing leaves
		// a null intent here.
		return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	static ListView managerList(MyExclusiveManagerActivity a) {
		// The view with the id pull_refresh_list is the pull-to-refresh wrapper; the inner
		// ListView is the one whose rows are tapped.
		return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	static VipStoreAdapter managers(MyExclusiveManagerActivity a) {
		// The list's adapter is a HeaderViewListAdapter because of the header. Unwrapping it gives
		// the app's VipStoreAdapter, whose positions and count leave the header out.
		return (VipStoreAdapter) ((HeaderViewListAdapter) managerList(a).getAdapter()).getWrappedAdapter();
	}

	/** Opens tab 3 of the main screen, logging in through the gate with the given phone. */
	public static MainActivity personalCenter(String phone) {
		UserSession.setCurrentUser(null);
		// With no session and an empty token, tab 3 sends the user to the login gate instead of
		// showing the center.
		SharedPrefs.putString(RuntimeEnvironment.getApplication(), "s_token", "");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.tap(main.findViewById(R.id.rb_personalcenter));
		// The gate's intent is kept so that the login result can be delivered to main as the
		// answer to it.
		Intent gate = shadowOf(main).getNextStartedActivity();
		LoginActivity login = TestSupport.submitLogin(phone, "123456");
		// The login screen finishes after a successful login; waiting makes sure its result code
		// and data are set.
		TestSupport.waitFor(login::isFinishing);
		// Passing the login's result back to main is how main learns of the login and fills tab 3.
		shadowOf(main).receiveResult(gate, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		return main;
	}

	@Test
	public void j47_personalCenterShowsProfileAndEntries() {
		MainActivity main = personalCenter("13800000002");
		assertEquals("Bob", TestSupport.text(main.findViewById(R.id.tv_personal_usernick)));
		assertEquals(View.GONE, main.findViewById(R.id.sh_title).getVisibility()); // manager, approved
		TestSupport.tap(main.findViewById(R.id.per_rl2));
		// This entry only shows a toast and starts no screen.
		assertEquals("收藏入口", ShadowToast.getTextOfLatestToast());
		TestSupport.tap(main.findViewById(R.id.per_rl0));
		assertEquals(ImExManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void j47_customerSeesNoManagerEntry() {
		MainActivity main = personalCenter("13800000001");
		assertEquals("Alice", TestSupport.text(main.findViewById(R.id.tv_personal_usernick)));
		// For a customer the manager-menu entry is hidden.
		assertEquals(View.GONE, main.findViewById(R.id.per_rl0).getVisibility());
	}

	@Test
	public void j54_listCallAndFireMyManager() {
		MyExclusiveManagerActivity a = open(personalCenter("13800000001"), R.id.per_rl3, MyExclusiveManagerActivity.class);
		VipStoreAdapter adapter = managers(a);
		// This user has one exclusive manager.
		TestSupport.waitFor(() -> adapter.getCount() == 1);
		// The wrapped adapter's count excludes the header, but the list position includes it, so
		// count 1 is list row 1.
		View row = TestSupport.tapItem(managerList(a), 1); // row 0 is the pull-to-refresh header
		assertEquals("Bob", TestSupport.text(row.findViewById(R.id.item_ex_manager_tv_name)));
		assertEquals("Echo Bar", TestSupport.text(row.findViewById(R.id.item_ex_manager_tv_bar_name)));
		// The delete button stays hidden outside edit mode.
		assertEquals(View.GONE, row.findViewById(R.id.item_ex_manager_imgbtn).getVisibility());
		TestSupport.tap(row.findViewById(R.id.item_ex_manager_img_phone));
		Intent dial = shadowOf(a).getNextStartedActivity();
		// ACTION_DIAL opens the dialer with the number instead of placing the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000002", dial.getDataString());
		TestSupport.tap(row.findViewById(R.id.item_ex_manager_img_msg));
		// The message icon opens a conversation URI whose targetId is the manager's IM id.
		assertEquals("im-2", shadowOf(a).getNextStartedActivity().getData().getQueryParameter("targetId"));

		// menu 编辑 -> edit mode; back leaves it without closing the screen
		TestSupport.tap(a.findViewById(R.id.title_bar_relative_img_btn_right));
		TestSupport.choose(1);
		assertTrue(adapter.getDeleteMode());
		// onKeyDown is called directly with a BACK key-down event. In edit mode it only leaves
		// edit mode, so the screen is not finishing.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(adapter.getDeleteMode());
		assertFalse(a.isFinishing());

		// fire Bob: confirm, row removed, and the server no longer lists him
		TestSupport.tap(a.findViewById(R.id.title_bar_relative_img_btn_right));
		TestSupport.choose(1);
		// The row is tapped again after entering edit mode, so its view is redrawn with the delete
		// button.
		row = TestSupport.tapItem(managerList(a), 1);
		TestSupport.tap(row.findViewById(R.id.item_ex_manager_imgbtn));
		// Removal happens only after the confirm dialog's OK and the server's answer, hence the
		// wait below.
		TestSupport.confirmDialog();
		TestSupport.waitFor(() -> adapter.getCount() == 0);
		// A fresh screen built with no extras reloads from the server, which shows that the
		// removal reached it: it shows the empty tip with the no-manager text and an empty
		// adapter.
		MyExclusiveManagerActivity again = Robolectric.buildActivity(MyExclusiveManagerActivity.class).setup().get();
		TestSupport.waitFor(() -> again.findViewById(R.id.base_main_view_middle_tip_view).isShown());
		assertEquals(again.getString(R.string.you_have_no_ex_manager), TestSupport.text(again.findViewById(R.id.tip_view_tv_desc)));
		assertEquals(0, managers(again).getCount());
	}

	/** Step 1 refuses a wrong ID number, then hands a chosen bar (J56) and the details to step 2. */
	static Intent fillStep1(ApplyForExclusiveManagerActivity a) {
		TestSupport.type(a, R.id.activity_apply_for_exclusive_manager_edt_info, "Five years behind the bar");
		// Every field is filled, but this ID number is refused by the check, so the first error is
		// the ID toast and nothing starts.
		TestSupport.type(a, R.id.activity_apply_for_exclusive_manager_edt_idcard, "110105194912310021");
		TestSupport.type(a, R.id.activity_apply_for_exclusive_manager_edt_alipay, "alice@pay.example");
		TestSupport.type(a, R.id.activity_apply_for_exclusive_manager_edt_alipay_name, "Alice");
		TestSupport.tap(a.findViewById(R.id.activity_apply_for_exclusive_manager_btn_next));
		assertEquals("请填写正确的身份证号码", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		// The ID number now passes, but no bar has been chosen yet, so the general fill-in
		// reminder is shown and still nothing starts.
		TestSupport.type(a, R.id.activity_apply_for_exclusive_manager_edt_idcard, "11010519491231002X");
		TestSupport.tap(a.findViewById(R.id.activity_apply_for_exclusive_manager_btn_next));
		assertEquals(a.getString(R.string.edt_remind), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		// J56: pick Star KTV from all bars
		TestSupport.tap(a.findViewById(R.id.activity_apply_for_exclusive_manager_tv_choose_bar));
		Intent pick = shadowOf(a).getNextStartedActivity();
		// The bar picker is started for a result with request code 1100; the pick intent is later
		// used to hand its answer back.
		assertEquals(1100, shadowOf(a).getNextStartedActivityForResult().requestCode);
		SelectBarActivity select = Robolectric.buildActivity(SelectBarActivity.class, pick).setup().get();
		ListView list = (ListView) select.findViewById(R.id.lv_friend_list);
		BarSelectAdapter bars = (BarSelectAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Four bars are seeded in all, and the picker lists every one of them.
		TestSupport.waitFor(() -> bars.getCount() == 4);
		int ktv = -1;
		// Keeps the index of the matching bar; if none matches, ktv stays -1.
		for (int i = 0; i < bars.getCount(); i++)
			if ("Star KTV".equals(bars.getItem(i).getBarname())) ktv = i;
		TestSupport.tapItem(list, ktv + 1); // row 0 is the search header
		TestSupport.tap(select.findViewById(R.id.activity_select_bar_btn_submit));
		assertTrue(select.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		// The picker's result intent is delivered to step 1 as the answer to pick, so the chosen
		// bar's name appears in the field.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		assertEquals("Star KTV", TestSupport.text(a.findViewById(R.id.activity_apply_for_exclusive_manager_tv_choose_bar)));

		TestSupport.tap(a.findViewById(R.id.activity_apply_for_exclusive_manager_btn_next));
		// With every field valid and a bar chosen, the next tap starts step 2.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ApplyForExclusiveManagerSecondActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void j55_j56_j57_applyToBeExclusiveManager() throws Exception {
		// External storage is marked as mounted so step 2 can write its photo copies and the
		// camera file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// menu 申请专属经理 on my managers opens step 1
		MyExclusiveManagerActivity managers = Robolectric.buildActivity(MyExclusiveManagerActivity.class).setup().get();
		TestSupport.tap(managers.findViewById(R.id.title_bar_relative_img_btn_right));
		TestSupport.choose(0);
		ApplyForExclusiveManagerActivity step1 = Robolectric.buildActivity(ApplyForExclusiveManagerActivity.class,
				shadowOf(managers).getNextStartedActivity()).setup().get();
		Intent toStep2 = fillStep1(step1);
		assertEquals("11010519491231002X", toStep2.getStringExtra("idcard"));
		// Step 2 receives the ID number and the chosen bar as a serialized barslists; the bar's id
		// is 2.
		assertEquals("2", ((gettoplaylistbean.barslists) toStep2.getSerializableExtra("barslists")).getBarid());

		// The controller is kept so that instance state can be saved later.
		ActivityController<ApplyForExclusiveManagerSecondActivity> controller = Robolectric.buildActivity(ApplyForExclusiveManagerSecondActivity.class, toStep2).setup();
		ApplyForExclusiveManagerSecondActivity step2 = controller.get();
		TestSupport.tap(step2.findViewById(R.id.activity_apply_for_exclusive_manager_second_btn_submit));
		// Submitting with no photos is refused.
		assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());

		// front from the gallery
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// A 40 by 30 bitmap is encoded as PNG and registered as the content behind the URI, so the
		// app reads real image bytes when it opens that URI.
		shadowOf(step2.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
		TestSupport.tap(step2.findViewById(R.id.activity_apply_for_exclusive_manager_second_ll_front));
		// Entry 0 of the chooser is the gallery, which starts ACTION_PICK.
		TestSupport.choose(0);
		Intent gallery = shadowOf(step2).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The picked URI is returned as result data, as a gallery answer carries it.
		shadowOf(step2).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));

		// back from the camera, which writes the file it was given
		TestSupport.tap(step2.findViewById(R.id.activity_apply_for_exclusive_manager_second_ll_back));
		TestSupport.choose(1);
		Intent camera = shadowOf(step2).getNextStartedActivity();
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		// The camera intent carries the file to write in its "output" extra, the key of
		// MediaStore.EXTRA_OUTPUT.
		Uri out = camera.getParcelableExtra("output");
		FileOutputStream file = new FileOutputStream(out.getPath());
		// The test writes a JPEG to that path itself and then returns RESULT_OK with no data,
		// since the image already sits at the given output.
		picture.compress(Bitmap.CompressFormat.JPEG, 90, file);
		file.close();
		shadowOf(step2).receiveResult(camera, Activity.RESULT_OK, null);

		Bundle photos = new Bundle();
		// State is saved after both photos are chosen, so a later step 2 can be rebuilt with them
		// already in place.
		controller.saveInstanceState(photos);
		TestSupport.tap(step2.findViewById(R.id.activity_apply_for_exclusive_manager_second_btn_submit));
		// The wait checks for the app's own dialog with an OK button, not just any dialog, since
		// an earlier photo chooser may still be the latest one.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_xixili_btn_ok) != null);
		assertEquals("申请提示", TestSupport.text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_xixili_tv_title)));
		TestSupport.confirmDialog();
		assertTrue(step2.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(step2).getResultCode());
		// Passing step 2's OK back to step 1 makes step 1 finish as well.
		shadowOf(step1).receiveResult(toStep2, Activity.RESULT_OK, null);
		assertTrue(step1.isFinishing());

		// the server now holds the application: a second one (photos restored from saved state) is refused
		ApplyForExclusiveManagerSecondActivity again = Robolectric.buildActivity(ApplyForExclusiveManagerSecondActivity.class, toStep2).setup(photos).get();
		TestSupport.tap(again.findViewById(R.id.activity_apply_for_exclusive_manager_second_btn_submit));
		TestSupport.waitFor(() -> "您的申请正在审核中".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}

	/** Picks a gallery file with the given bytes for the ID photo side (front or back box) of step 2. */
	private static void pick(ApplyForExclusiveManagerSecondActivity step2, int side, byte[] bytes, int n) {
		// n gives each pick its own URI, so each one has its own registered stream.
		Uri file = Uri.parse("content://media/external/images/media/" + n);
		shadowOf(step2.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(bytes));
		TestSupport.tap(step2.findViewById(side));
		TestSupport.choose(0);
		// The started picker intent is popped and answered at once with the registered URI.
		shadowOf(step2).receiveResult(shadowOf(step2).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(file));
	}

	/** A picked picture whose copy can't be written is not taken as the front or the back photo: submit still asks for both. */
	@Test
	public void j57_pictureThatCannotBeCopiedIsNotTaken() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent toStep2 = fillStep1(Robolectric.buildActivity(ApplyForExclusiveManagerActivity.class).setup().get());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// The app's picture folder under external storage, the place where copies of picked
		// pictures are written.
		File folder = new File(Environment.getExternalStorageDirectory(), "xixili");
		int[] sides = { R.id.activity_apply_for_exclusive_manager_second_ll_front, R.id.activity_apply_for_exclusive_manager_second_ll_back };
		// Pass 0 spoils the front and pass 1 spoils the back; each pass uses a fresh step 2.
		for (int i = 0; i < 2; i++) {
			ApplyForExclusiveManagerSecondActivity step2 = Robolectric.buildActivity(ApplyForExclusiveManagerSecondActivity.class, toStep2).setup().get();
			// a file stands where the app's picture folder should be
			File[] copies = folder.listFiles();
			// The folder's files are removed first, since File.delete does not remove a directory
			// that is not empty.
			for (int k = 0; copies != null && k < copies.length; k++)
				copies[k].delete();
			folder.delete();
			// A plain file is put in the folder's place, so copying the picture picked next fails.
			assertTrue(folder.createNewFile());
			pick(step2, sides[i], png.toByteArray(), 20 + i);
			// The blocking file is removed before the other side is picked.
			folder.delete();
			pick(step2, sides[1 - i], png.toByteArray(), 10 + i);
			// The toasts are reset so that the toast checked is the one from submit, not one from
			// the picks.
			ShadowToast.reset();
			TestSupport.tap(step2.findViewById(R.id.activity_apply_for_exclusive_manager_second_btn_submit));
			// One side has no usable photo, so submit still asks for the ID photos.
			assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void idCardRules() {
		assertTrue(IdCardUtils.isValid("11010519491231002X"));
		// A trailing X is accepted in either case, while changing that last character to a digit
		// is refused.
		assertTrue(IdCardUtils.isValid("11010519491231002x"));
		assertFalse(IdCardUtils.isValid("110105194912310021"));
		// A 15-character form is accepted and a variant of it refused; a 5-character string fails.
		assertTrue(IdCardUtils.isValid("110105850101001"));
		assertFalse(IdCardUtils.isValid("110105851301001"));
		assertFalse(IdCardUtils.isValid("12345"));
	}

	@Test
	public void j59_recommendPickerToastsChoice() {
		RecommendActivity a = open(personalCenter("13800000001"), R.id.per_rl6, RecommendActivity.class);
		TestSupport.tap(a.findViewById(R.id.iv_recommend_photo));
		// The second chooser entry is picked, and the screen shows the chosen index, "1", as a
		// toast.
		TestSupport.choose(1);
		assertEquals("1", ShadowToast.getTextOfLatestToast());
	}
}
