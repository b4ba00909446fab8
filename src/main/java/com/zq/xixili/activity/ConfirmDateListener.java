package com.zq.xixili.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ConfirmDateListener implements OnClickListener {
    final AccountActivity	activity;
    private final StringBuffer	sb;

    ConfirmDateListener(AccountActivity accountActivity, StringBuffer sb2) {
        this.activity = accountActivity;
        this.sb = sb2;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Sends whatever DateChangedListener last wrote; if the date was never changed, the buffer
        // keeps whatever it was created with.
        this.activity.uploadField(3, this.sb.toString());
    }

}
