/*
 * Decodes one image file at the size of its target ImageView, caches it, and posts the result to
 * the loader's handler for display. The loader's semaphore is released on both the failure path
 * and the success path.
 */
package com.zq.xixili.rong.photo;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

class ImageLoadTask implements Runnable {
    private final ImageView imageView;

    private final String path;
    final ImageLoader owner;
    @Override
    public void run() {
        ImageLoader.ImageSize imageSize = owner.getImageViewSize(this.imageView);
        int reqWidth = imageSize.width;
        int reqHeight = imageSize.height;
        Bitmap bitmap = owner.decodeSampledBitmapFromFile(this.path, reqWidth, reqHeight);
        // A failed decode skips caching and posting, so the view is left unchanged.
        if (bitmap == null) {
        	owner.semaphore.release();
            return;
        }
        owner.addBitmapToLruCache(this.path, bitmap);
        // LoadResult is an inner class of ImageLoader, so it is created through the owner
        // instance.
        ImageLoader.LoadResult result = owner.new LoadResult();
        result.key = owner.parseBitmapKey(this.path);
        result.imageView = this.imageView;
        result.path = this.path;
        Message message = Message.obtain();
        message.obj = result;
        Log.e("TAG", "mHandler.sendMessage(message);");
        // The result carries the view, the path and the cache key, so whatever handles the message
        // can find the cached bitmap for this view.
        owner.handler.sendMessage(message);
        owner.semaphore.release();
    }

    ImageLoadTask(ImageLoader imageLoader, ImageView imageView, String path) {
		owner=imageLoader;
		this.imageView = imageView;
        this.path = path;
	}
}
