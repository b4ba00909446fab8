/*
 * Applies results that other code posts to the account screen, handled on the looper of the thread
 * that built this handler. message.what picks the case: 1 stores the activity's photoPath as the
 * uploaded avatar path, and 2 to 4 copy message.obj text into the nickname, age or gender view and
 * into the matching userBean field.
 */
package com.zq.xixili.activity;

import android.os.Handler;
import android.os.Message;

import com.zq.xixili.util.Globals;

class AccountHandler extends Handler {
	final AccountActivity activity;

	AccountHandler(AccountActivity accountactivity) {
        super();
        activity = accountactivity;
    }


	public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what)
        {
        case 1:
        	Globals.uploadedAvatarPath = activity.photoPath;
            break;

        case 2:
            activity.nicknameText.setText(message.obj.toString());
            activity.userBean.data.setUsernick(message.obj.toString());
            break;

        case 3:
            activity.ageText.setText(message.obj.toString());
            activity.userBean.data.setBirthday(message.obj.toString());
            break;

        case 4:
            // Gender text "0" shows "女" and any other value shows "男". Integer.parseInt then
            // stores the number, so obj must be numeric text.
            activity.sexText.setText("0".equals(message.obj.toString()) ? "女" : "男");
            activity.userBean.data.setGender(Integer.parseInt(message.obj.toString()));
            break;
        }
    }
}
