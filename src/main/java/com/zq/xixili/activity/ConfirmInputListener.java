/*
 * Dialog button listener that passes the EditText's current text to AccountActivity.uploadField
 * with code 2. The text is read at click time, not when the listener is built.
 */
package com.zq.xixili.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.EditText;

class ConfirmInputListener implements OnClickListener {
    final AccountActivity	activity;
    private final EditText	editText;

    ConfirmInputListener(AccountActivity accountActivity, EditText editText) {
        this.activity = accountActivity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.uploadField(2, this.editText.getText().toString());
    }

}
