/*
 * Dialog button listener that passes the date text held in the StringBuffer to
 * AccountActivity.uploadField with code 3. The buffer is read at click time, so it holds whatever
 * was last written into it.
 */
package com.zq.xixili.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ConfirmDateListener implements OnClickListener {
    final AccountActivity	activity;
    private final StringBuffer	dateBuffer;

    ConfirmDateListener(AccountActivity accountActivity, StringBuffer dateBuffer) {
        this.activity = accountActivity;
        this.dateBuffer = dateBuffer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.uploadField(3, this.dateBuffer.toString());
    }

}
