package com.zq.xixili.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class CheckedStateListener implements OnClickListener {
    final AccountActivity	activity;
    private final RadioGroup	rg;
    private final RadioButton	rb;

    CheckedStateListener(AccountActivity accountActivity, RadioGroup rg2,
            RadioButton rb2) {
        this.activity = accountActivity;
        this.rg = rg2;
        this.rb = rb2;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Field 4 is "1" only when rb is the checked button; any other choice, or none checked (id
        // -1), sends "0".
        if (this.rg.getCheckedRadioButtonId() == this.rb.getId())
            this.activity.uploadField(4, "1");
        else
            this.activity.uploadField(4, "0");
    }

}
