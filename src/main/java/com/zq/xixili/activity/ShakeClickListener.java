/*
 * Click listener that opens ShakeSettingActivity through the activity's openActivity helper on any
 * click.
 */
package com.zq.xixili.activity;

import android.view.View;

class ShakeClickListener implements View.OnClickListener {
	final ShakeActivity activity;

	ShakeClickListener(ShakeActivity shakeactivity) {
        super();
        activity = shakeactivity;
    }

	public void onClick(View view) {
        activity.openActivity(ShakeSettingActivity.class);
    }
}
