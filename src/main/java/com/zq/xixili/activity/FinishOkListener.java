package com.zq.xixili.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class FinishOkListener implements OnClickListener {
    final ApplyForExclusiveManagerSecondActivity	activity;

    FinishOkListener(
            ApplyForExclusiveManagerSecondActivity applyForExclusiveManagerSecondActivity) {
        this.activity = applyForExclusiveManagerSecondActivity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // -1 is Activity.RESULT_OK, reported to the caller before this screen closes.
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
