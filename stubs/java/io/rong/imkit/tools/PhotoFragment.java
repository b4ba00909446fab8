// Stand-in for RongCloud IMKit io.rong.imkit.tools.PhotoFragment: shows a chat picture full size; a remote picture is
// downloaded (through the JVM proxy) into the cache first and the listener told of the local file.
package io.rong.imkit.tools;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.rong.imkit.KitViews;

public class PhotoFragment extends Fragment {

	public interface PhotoDownloadListener {
		void onDownloaded(Uri uri);

		void onDownloadError();
	}

	private ImageView imageView;
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		imageView = new ImageView(inflater.getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return imageView;
	}

	public void initPhoto(final Uri photo, Uri thumbnail, final PhotoDownloadListener listener) {
		KitViews.showPicture(imageView, thumbnail);
		String scheme = photo.getScheme();
		if (!"http".equals(scheme) && !"https".equals(scheme)) {
			KitViews.showPicture(imageView, photo);
			listener.onDownloaded(photo);
			return;
		}
		final File dir = new File(getActivity().getCacheDir(), "rong_image");
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(dir, Integer.toHexString(photo.toString().hashCode()));
				boolean ok = false;
				try {
					dir.mkdirs();
					HttpURLConnection conn = (HttpURLConnection) new URL(photo.toString()).openConnection();
					if (conn.getResponseCode() == 200) {
						InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(file);
						byte[] buf = new byte[8192];
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
						}
						out.close();
						in.close();
						ok = true;
					}
				} catch (Exception e) {
					ok = false;
				}
				final Uri local = ok ? Uri.fromFile(file) : null;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (local == null) {
							listener.onDownloadError();
						} else {
							KitViews.showPicture(imageView, local);
							listener.onDownloaded(local);
						}
					}
				});
			}
		}).start();
	}
}
