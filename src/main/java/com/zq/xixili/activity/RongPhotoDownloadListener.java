/*
 * Stores the Uri of a downloaded photo in RongPhotoActivity.savedPhotoUri. A download error does
 * nothing, so the field keeps its earlier value.
 */
package com.zq.xixili.activity;

import android.net.Uri;

import io.rong.imkit.tools.PhotoFragment;

class RongPhotoDownloadListener implements PhotoFragment.PhotoDownloadListener {
	final RongPhotoActivity activity;

	public void onDownloadError() {}

	public void onDownloaded(Uri uri) {
		activity.savedPhotoUri = uri;
	}

	RongPhotoDownloadListener(RongPhotoActivity rongphotoactivity) {
        super();
        activity = rongphotoactivity;
    }
}
