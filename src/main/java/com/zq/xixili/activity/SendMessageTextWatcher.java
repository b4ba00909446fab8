/*
 * Watches the message input and makes cancelTextView visible once the text is non-empty. Emptying
 * the text again does not hide it, and the before and after callbacks do nothing.
 */
package com.zq.xixili.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SendMessageTextWatcher implements TextWatcher {

	final SendMessageActivity activity;
	
	SendMessageTextWatcher(SendMessageActivity sendmessageactivity) {
        super();
        activity = sendmessageactivity;
    }


	public void afterTextChanged(Editable s) {}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!TextUtils.isEmpty(s))
        {
            activity.cancelTextView.setVisibility(View.VISIBLE);
        }
	}
}
