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


	public void afterTextChanged(Editable editable) {}

	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {}

	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		// This only ever shows cancelTextView; emptying the text does not hide it again here.
		if (!TextUtils.isEmpty(charsequence))
        {
            activity.cancelTextView.setVisibility(View.VISIBLE);
        }
	}
}
