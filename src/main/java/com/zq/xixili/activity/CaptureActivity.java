/*
 * Asks the system camera app for a photo, runs ZXing over the small bitmap it returns in the
 * result extras, and writes the decoded text into the screen's text view. The camera opens once
 * when the views are set up and again from the scan button. onActivityResult acts only on this
 * screen's request code with an OK result.
 */
package com.zq.xixili.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.frame.inject.annotation.ViewInject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zq.xixili.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码: takes a picture with the camera app, reads the QR code in it and shows its text.
 */
public class CaptureActivity extends BaseActivity {
	static final int REQUEST_CAPTURE = 1201;

	public static void start(Context context) {
		context.startActivity(new Intent(context, CaptureActivity.class));
	}

	@ViewInject(id = R.id.capture_result_tx) TextView resultText;
	@ViewInject(id = R.id.capture_scan_btn, click = "onClick") Button scanButton;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_capture;
	}

	@Override
	protected void initViews() {
		setTitleAndLeftButton("二维码", true);
		setTitleBarColor(getResources().getColor(R.color.bg_title));
		scan();
	}

	public void onClick(View v) {
		if (v.getId() == R.id.capture_scan_btn) {
			scan();
		}
	}

	void scan() {
		try {
			// No EXTRA_OUTPUT is given, so the camera app returns only a small bitmap under the
			// "data" extra, which is what onActivityResult reads.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
		} catch (ActivityNotFoundException e) {
			showToast("无法打开相机！", 2000);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
			return;
		}
		// If the entry is missing or is not a Bitmap, the text is null and the "not recognised"
		// toast is shown.
		Object picture = data.getExtras().get("data");
		String text = picture instanceof Bitmap ? decode((Bitmap) picture) : null;
		if (text == null) {
			showToast("未识别到二维码", 2000);
		} else {
			resultText.setText(text);
		}
	}

	/** Text of the QR (or other) code in the picture, or null when none is found. */
	static String decode(Bitmap bitmap) {
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		// Packs the bitmap's ARGB pixels row by row, with the stride equal to the width, in the
		// form RGBLuminanceSource expects.
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER trades speed for accuracy on the small photo, and the charset hint makes
		// byte-mode text read as UTF-8.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			return new MultiFormatReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
		} catch (ReaderException e) {
			return null;
		}
	}
}
