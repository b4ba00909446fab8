/*
 * Covers the nearby list, the shake screen and the QR capture screen, each opened from a row of
 * the main screen's found tab through SocialTest's helpers. Each test logs a seeded user in
 * against a freshly started server and waits for the asynchronous list or lookup to land. It then
 * taps through the detail screens and checks the intents they start. The shake test drives
 * Robolectric's sensor manager with accelerometer events and the main looper's clock, and the QR
 * test feeds the capture screen bitmaps built by qr.
 */
package com.zq.xixili.activity;

import static com.zq.xixili.activity.SocialTest.fromFoundTab;
import static com.zq.xixili.activity.SocialTest.login;
import static com.zq.xixili.activity.SocialTest.shown;
import static com.zq.xixili.activity.SocialTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lidroid.xutils.http.ResponseInfo;
import com.zq.xixili.R;
import com.zq.xixili.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Nearby people, shake and the QR entry (J41-J44, J46). */
@RunWith(RobolectricTestRunner.class)
public class SocialNearbyTest {

	@Test
	public void j41_j42_nearbyPeopleFilteredBySexThenGreeted() {
		login("13800000001", true);
		final NearbyActivity n = start(NearbyActivity.class, fromFoundTab(R.id.found_ll2));
		// Before any filter, this login sees three nearby users.
		TestSupport.waitFor(() -> n.adapter.getCount() == 3);
		ListView list = (ListView) n.findViewById(R.id.plv_nearby_list);
		assertEquals("Eve", shown(list, 0, R.id.tv_nearby_name));
		// The right title button opens a filter menu; choices 0, 1 and 2 filter the list already
		// loaded, so the counts change without waiting.
		TestSupport.tap(n.getRightImageButton());
		TestSupport.choose(0); // 只看女生
		assertEquals(2, n.adapter.getCount());
		TestSupport.tap(n.getRightImageButton());
		TestSupport.choose(1); // 只看男生
		assertEquals(1, n.adapter.getCount());
		assertEquals("Bob", shown(list, 0, R.id.tv_nearby_name));
		TestSupport.tap(n.getRightImageButton());
		TestSupport.choose(2); // 查看全部
		assertEquals(3, n.adapter.getCount());

		// Child 0 is the first row, the user already checked as first above.
		TestSupport.tap(list.getChildAt(0));
		NearbyDetailActivity d = start(NearbyDetailActivity.class, shadowOf(n).getNextStartedActivity());
		assertEquals("Eve", TestSupport.text(d.findViewById(R.id.tv_nearby_detail_name)));
		// The distance is shown as 相距 followed by whole meters.
		assertTrue(TestSupport.text(d.findViewById(R.id.tv_nearby_detail_say)).matches("相距\\d+m"));
		TestSupport.tap(d.findViewById(R.id.btn_nearby_detail_speak));
		Intent greet = shadowOf(d).getNextStartedActivity();
		// From the nearby path the greeting screen gets the other user's id and type 2; the shake
		// path below sends type 1.
		assertEquals("5", greet.getStringExtra("friendUserid"));
		assertEquals("2", greet.getStringExtra("type"));
	}

	@Test
	public void j43_j44_shakeFindsNearbyUser() throws InterruptedException {
		login("13800000001", true);
		// Every media source gets a 500 ms length and no preparation delay, so the shake sound can
		// play in the test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is registered with the shadow sensor manager before the activity
		// starts, so the activity has a sensor to listen to.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		final ShakeActivity s = start(ShakeActivity.class, fromFoundTab(R.id.found_ll3));
		// location is set once the position fix arrives; the shake is sent only after that.
		TestSupport.waitFor(() -> s.location != null);

		// A resting reading followed by a large jump on all axes makes one shake; the detector
		// status then drops to 0 until the lookup is done.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.8f }).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 18, 12, 2 }).build());
		assertEquals(0, s.shakeSensor.getStatus());
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the phone animation, then the request
		// The player row becomes visible only after the shake request answers.
		TestSupport.waitFor(() -> s.playerItemLayout.getVisibility() == View.VISIBLE);
		assertEquals("Eve", TestSupport.text(s.findViewById(R.id.tv_yao_player_name)));
		assertTrue(TestSupport.text(s.findViewById(R.id.tv_yao_player_distance)).matches("相距\\d+m"));
		// The sex icon's source resource id shows which drawable was set, here the woman's.
		assertEquals(R.drawable.shake_player_woman, shadowOf(TestSupport.onScreen((ImageView) s.findViewById(R.id.iv_yao_palyer_sex))
				.getDrawable()).getCreatedFromResId());
		// Status back at 1 means the detector takes shakes again.
		assertEquals(1, s.shakeSensor.getStatus());

		// The right title button opens the shake settings; only the started intent's target is
		// checked.
		TestSupport.tap(s.getRightImageButton());
		start(ShakeSettingActivity.class, shadowOf(s).getNextStartedActivity());
		TestSupport.tap(s.playerItemLayout);
		ShakePlayerActivity p = start(ShakePlayerActivity.class, shadowOf(s).getNextStartedActivity());
		assertEquals("Eve", TestSupport.text(p.findViewById(R.id.tv_player_detail_name)));
		TestSupport.tap(p.findViewById(R.id.ll_shake_player1));
		start(ShakePlayerTagActivity.class, shadowOf(p).getNextStartedActivity());
		TestSupport.tap(p.findViewById(R.id.btn_shake_speak));
		Intent greet = shadowOf(p).getNextStartedActivity();
		assertEquals("5", greet.getStringExtra("friendUserid"));
		// Type 1 marks a greeting sent from shake.
		assertEquals("1", greet.getStringExtra("type"));

		// shaken again a second later, the answer is an error page: 摇一摇失败！, the vibration stops and the phone listens again
		Thread.sleep(1100); // the detector takes at most one shake a second, by the wall clock
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9.8f }).build());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 18, 12, 2 }).build());
		assertEquals(0, s.shakeSensor.getStatus());
		// The request's callback is handed an unparsable reply directly, in place of the server's
		// answer.
		new ShakeUserCallback(s).onSuccess(new ResponseInfo<String>("<html>502 Bad Gateway</html>"));
		assertEquals("摇一摇失败！", ShadowToast.getTextOfLatestToast());
		// The failure stops the vibration started by the shake and re-arms the detector.
		assertFalse(shadowOf(vibrator).isVibrating());
		assertEquals(1, s.shakeSensor.getStatus());
	}

	/**
	 * Renders text as a 200×200 QR bitmap, black where the ZXing matrix bit is set and white
	 * elsewhere, to be the image a camera result carries in its data extra.
	 */
	static Bitmap qr(String text) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 200; y++)
				b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
		return b;
	}

	@Test
	public void j46_qrScanShowsWhatItRead() throws Exception {
		login("13800000001", true);
		CaptureActivity c = start(CaptureActivity.class, fromFoundTab(R.id.found_ll4));
		// Creating the capture screen starts the camera at once and expects a result.
		ShadowActivity.IntentForResult camera = shadowOf(c).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The decoded text is shown in the result view.
		shadowOf(c).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", qr("http://www.server.example/invite?id=42")));
		assertEquals("http://www.server.example/invite?id=42", TestSupport.text(c.findViewById(R.id.capture_result_tx)));

		// The scan button starts the camera again.
		TestSupport.tap(c.findViewById(R.id.capture_scan_btn));
		camera = shadowOf(c).getNextStartedActivityForResult();
		// An all-white image holds no code, so the screen only shows a toast and keeps the earlier
		// result.
		Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		blank.eraseColor(Color.WHITE);
		shadowOf(c).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", blank));
		assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
		assertEquals("http://www.server.example/invite?id=42", TestSupport.text(c.findViewById(R.id.capture_result_tx)));
	}
}
