/*
 * Click listener that calls RongPhotoActivity.saveImage whenever the attached view is clicked.
 */
package com.zq.xixili.activity;

import android.view.View;

class RongPhotoClickListener implements View.OnClickListener {
	final RongPhotoActivity activity;

	RongPhotoClickListener(RongPhotoActivity rongphotoactivity) {
        super();
        activity = rongphotoactivity;
    }

	public void onClick(View view) {
        activity.saveImage();
    }
}
