/*
 * Supplies images for Html text: each image source gets an empty DelegateDrawable at once while
 * ImageLoadTask downloads the image in the background. On success the placeholder takes the real
 * drawable's size and delegate, and the TextView is redrawn and made taller; on failure the
 * placeholder stays empty.
 */
package com.zq.xixili.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HtmlImageGetter implements Html.ImageGetter {

	Context context;
	TextView textView;
	int displayWidth;

	public HtmlImageGetter(Context context, TextView textView) { 
		
		this.context = context;
		this.textView = textView;

		WindowManager manager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		// The width sets the quarter-screen left offset given to fetched images.
		this.displayWidth = manager.getDefaultDisplay().getWidth();
		manager.getDefaultDisplay().getHeight();
	}

	public Drawable getDrawable(String source) {

		DelegateDrawable drawable = new DelegateDrawable();

		// Returned before loading ends, so the text first lays out the zero-size placeholder.
		new ImageLoadTask(drawable).execute(new String[] { source });

		return drawable;
	}

	public class ImageLoadTask extends AsyncTask {

		DelegateDrawable placeholder;

		public ImageLoadTask(DelegateDrawable placeholder) {
			this.placeholder = placeholder;
		}

		@Override
		protected Drawable doInBackground(Object... sources) {
			return this.decodeImage((String[]) sources);
		}

		protected Drawable decodeImage(String... sources) {

			String source = sources[0];

			return fetchDrawable(source);
		}

		/**
		 * Runs on the main thread, where touching the TextView is allowed.
		 */
		protected void onPostExecute(Object drawable) {
			this.onImageLoaded((Drawable) drawable);
		}

		protected void onImageLoaded(Drawable drawable) {
			if (drawable != null) {
				placeholder.setBounds(0, 0, 0 + drawable.getIntrinsicWidth(), 0 + drawable.getIntrinsicHeight());
				placeholder.drawable = drawable;
				textView.invalidate();

				// Height grows by each image's height, so several images add up.
				textView.setHeight(textView.getHeight() + drawable.getIntrinsicHeight());

			
				textView.setEllipsize(null);
			}
		}
	}

	public Drawable fetchDrawable(String source) {
		Drawable drawable = null;

		try {
			InputStream in = this.openStream(source);
			drawable = Drawable.createFromStream(in, "src");
			in.close();

			// Offset by a quarter of the width; e.g. width 1080 draws a 300px-wide image from
			// x=270 to 570.
			drawable.setBounds(displayWidth / 4, 0, displayWidth / 4 + drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		} catch (Exception ex) {
			// Any failure, including a null decode result, yields null, which onImageLoaded skips.
			drawable = null;
		}

		return drawable;
	}

	private InputStream openStream(String url) throws MalformedURLException, IOException {

		HttpClient client = new DefaultHttpClient();// HTTP连接对象

		HttpGet request = new HttpGet(url);

		HttpResponse response = client.execute(request);

		InputStream inputStream = null;// 输入流

		inputStream = response.getEntity().getContent();// 获取输入流

		return inputStream;
	}
}
