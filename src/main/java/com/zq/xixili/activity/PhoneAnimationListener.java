/*
 * Only the end of the animation matters: it hides both line views, shows the loading row, and then
 * calls ShakeActivity.uploadLocation.
 */
package com.zq.xixili.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the phone animation of a shake ends, shows the loading row and asks the server who was
 * shaken nearby.
 */
class PhoneAnimationListener implements Animation.AnimationListener {
	final ShakeActivity activity;

	PhoneAnimationListener(ShakeActivity shakeactivity) {
		super();
		activity = shakeactivity;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		activity.phoneUpLine.setVisibility(View.INVISIBLE);
		activity.phoneDnLine.setVisibility(View.INVISIBLE);
		activity.loadingLayout.setVisibility(View.VISIBLE);
		// Called last so the loading row is already visible while the request runs.
		activity.uploadLocation();
	}
}
