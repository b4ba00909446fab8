/*
 * Logout dialog handler: it calls clearUserData before finish, so user data is cleared before
 * MySettingActivity closes, whichever button index arrives.
 */
package com.zq.xixili.activity;

import android.content.DialogInterface;

class MySettingLogoutListener implements DialogInterface.OnClickListener {

	final MySettingActivity activity;

	MySettingLogoutListener(MySettingActivity mysettingactivity) {
		activity = mysettingactivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.clearUserData();
		activity.finish();
	}
}
