// Stand-in for xUtils 2 (com.lidroid.xutils) BitmapUtils: loads a picture from a URL or a local file on a background thread
// and shows it in a view, with a loading image before and a failed image on error.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {

	// the URL each view waits for, so a reused list row shows only its last picture
	private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

	private final Context context;
	private int loadingImage;
	private int loadFailedImage;

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
		return this;
	}

	public <T extends View> void display(final T container, final String uri) {
		synchronized (PENDING) {
			if (uri == null || uri.length() == 0) PENDING.remove(container);
			else PENDING.put(container, uri);
		}
		if (uri == null || uri.length() == 0) {
			show(container, null, loadFailedImage);
			return;
		}
		show(container, null, loadingImage);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				// Each display loads the picture afresh, with no memory or disk cache and no
				// scaling to the view, unlike xUtils 2 BitmapUtils, which caches and resizes.
				final Bitmap bitmap = load(uri);
				main.post(new Runnable() {
					public void run() {
						synchronized (PENDING) {
							if (!uri.equals(PENDING.get(container))) return;
							PENDING.remove(container);
						}
						show(container, bitmap, loadFailedImage);
					}
				});
			}
		}, "BitmapUtils").start();
	}

	private static Bitmap load(String uri) {
		String path = uri.startsWith("file://") ? uri.substring(7) : uri;
		if (path.startsWith("/")) return BitmapFactory.decodeFile(path);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			if (conn.getResponseCode() / 100 != 2) return null;
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	// the bitmap if there is one, else the given image resource (none when 0)
	private void show(View container, Bitmap bitmap, int resId) {
		if (bitmap == null && resId == 0) return;
		if (container instanceof ImageView) {
			if (bitmap != null) ((ImageView) container).setImageBitmap(bitmap);
			else ((ImageView) container).setImageResource(resId);
		} else {
			if (bitmap != null) container.setBackground(new android.graphics.drawable.BitmapDrawable(context.getResources(), bitmap));
			else container.setBackgroundResource(resId);
		}
	}
}
