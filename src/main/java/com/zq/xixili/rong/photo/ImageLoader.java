/*
 * A process-wide singleton that caches decoded bitmaps by path in an LruCache sized to an eighth
 * of the heap. loadImage tags the view with the path and shows a cached bitmap at once; otherwise
 * it queues an ImageLoadTask on a three-thread pool, gated by a semaphore. The task is given this
 * loader, and the sizing, decoding and caching helpers are package-private, within its reach. The
 * main-thread handler draws a LoadResult only if the view still carries the same path.
 */
package com.zq.xixili.rong.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * 本地图片缩略图加载：内存LRU缓存，工作线程解码（ImageLoadTask），主线程显示
 */
public class ImageLoader {
	/**
	 * Sets both the pool size and the semaphore's permit count.
	 */
	private static final int THREAD_COUNT = 3;
	private static ImageLoader instance;

	private final LruCache<String, Bitmap> lruCache;
	private final ExecutorService pool = Executors.newFixedThreadPool(THREAD_COUNT);
	Semaphore semaphore = new Semaphore(THREAD_COUNT);
	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends the
	 * message.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			LoadResult result = (LoadResult) msg.obj;
			// 列表项已被复用到别的图片时不显示
			if (result.path.equals(result.imageView.getTag())) {
				// The bitmap is read back from the cache by key. If it was evicted in the
				// meantime, nothing is drawn.
				Bitmap bm = lruCache.get(result.key);
				if (bm != null) result.imageView.setImageBitmap(bm);
			}
		}
	};

	/**
	 * synchronized ensures only one instance is created even when several threads call at first
	 * use.
	 */
	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	private ImageLoader() {
		// maxMemory is in bytes, so a 256 MB heap gives a 32 MB cache. sizeOf must also return
		// bytes for that limit to hold.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		lruCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// A bitmap's size is its row bytes times its rows. For example, a 100x100
				// ARGB_8888 bitmap counts 400 x 100 = 40000.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public void loadImage(final String path, final ImageView imageView) {
		// The tag is set before the cache check, so even a cache hit replaces the path that an
		// earlier pending load for this view would match.
		imageView.setTag(path);
		Bitmap bm = lruCache.get(parseBitmapKey(path));
		if (bm != null) {
			imageView.setImageBitmap(bm);
			return;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The permit is taken on the pool thread. If the thread is interrupted while
					// waiting, the load is dropped without notice.
					semaphore.acquire();
				} catch (InterruptedException e) {
					return;
				}
				new ImageLoadTask(ImageLoader.this, imageView, path).run();
			}
		});
	}

	ImageSize getImageViewSize(ImageView imageView) {
		ImageSize size = new ImageSize();
		DisplayMetrics metrics = imageView.getContext().getResources().getDisplayMetrics();
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		// The width falls back step by step: measured width, then layout width, then maxWidth,
		// then screen width. MATCH_PARENT and WRAP_CONTENT are negative and an unset maxWidth is
		// Integer.MAX_VALUE, so each of these moves the chain on to the next step.
		int width = imageView.getWidth();
		if (width <= 0 && lp != null) width = lp.width;
		if (width <= 0) width = imageView.getMaxWidth();
		if (width <= 0 || width == Integer.MAX_VALUE) width = metrics.widthPixels;
		// The height follows the same chain, using maxHeight and the screen height.
		int height = imageView.getHeight();
		if (height <= 0 && lp != null) height = lp.height;
		if (height <= 0) height = imageView.getMaxHeight();
		if (height <= 0 || height == Integer.MAX_VALUE) height = metrics.heightPixels;
		size.width = width;
		size.height = height;
		return size;
	}

	Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		// The sample size is the larger of the two rounded ratios. A 4000x3000 file for a
		// 1000x1000 view gives max(round(4.0), round(3.0)) = 4. A file that already fits keeps 1.
		if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
			inSampleSize = Math.max(1, Math.max(Math.round((float) options.outWidth / reqWidth),
					Math.round((float) options.outHeight / reqHeight)));
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	void addBitmapToLruCache(String path, Bitmap bitmap) {
		String key = parseBitmapKey(path);
		// The first bitmap stored for a key is kept and nulls from a failed decode are ignored, so
		// two tasks for the same path store only one bitmap.
		if (lruCache.get(key) == null && bitmap != null) {
			lruCache.put(key, bitmap);
		}
	}

	String parseBitmapKey(String path) {
		// The key is the path itself. All cache reads and writes go through this method, so they
		// always agree.
		return path;
	}

	static class ImageSize {
		int width;
		int height;
	}

	/**
	 * The handler's message payload: the cache key to read, the target view, and the path compared
	 * with the view's tag.
	 */
	class LoadResult {
		String key;
		ImageView imageView;
		String path;
	}
}
