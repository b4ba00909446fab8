/*
 * Runs a fresh friend search from offset 0 when Enter is pressed, then hides the keyboard.
 */
package com.zq.xixili.activity;

import android.view.KeyEvent;
import android.view.View;

import com.zq.xixili.util.KeyboardUtils;

class EnterKeyListener implements View.OnKeyListener {

	private final FriendAddActivity activity;

	EnterKeyListener(FriendAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acting only on ACTION_DOWN keeps one press from searching twice, and returning true
		// consumes the event.
		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			activity.searchFrom(0);
			KeyboardUtils.hideKeyboard(activity.searchEditText, activity.context);
			return true;
		}
		return false;
	}

}
