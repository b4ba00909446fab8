package com.zq.xixili.activity;

import android.content.DialogInterface;

class MySettingLogoutListener implements DialogInterface.OnClickListener {

	final MySettingActivity activity;

	MySettingLogoutListener(MySettingActivity mysettingviewimpl) {
		activity = mysettingviewimpl;
	}

	/**
	 * Clears user data first, then finishes MySettingActivity; the button index is ignored.
	 */
	public void onClick(DialogInterface dialoginterface, int i) {
		activity.clearUserData();
		activity.finish();
	}
}
