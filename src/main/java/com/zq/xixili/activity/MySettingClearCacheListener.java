/*
 * Dialog button handler that calls CacheDirUtils.clearAll, then sets the cache size text to "0KB"
 * without measuring the size again.
 */
package com.zq.xixili.activity;

import android.content.DialogInterface;

import com.zq.xixili.util.CacheDirUtils;

class MySettingClearCacheListener implements DialogInterface.OnClickListener {
	
	final MySettingActivity activity;

	MySettingClearCacheListener(MySettingActivity mysettingactivity) {
        super();
        activity = mysettingactivity;
    }
	public void onClick(DialogInterface dialog, int which) {
		CacheDirUtils.clearAll(activity);
        activity.cacheSizeText.setText("0KB");
    }
}
