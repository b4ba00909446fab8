package com.zq.xixili.activity;

import android.view.View;

/**
 * Click handler that opens ShakeSettingActivity from ShakeActivity.
 */
class ShakeClickListener implements android.view.View.OnClickListener {
	final ShakeActivity activity;

	ShakeClickListener(ShakeActivity shakeactivity) {
        super();
        activity = shakeactivity;
    }

	public void onClick(View view) {
        activity.openActivity(com.zq.xixili.activity.ShakeSettingActivity.class);
    }
}
