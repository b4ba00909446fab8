/*
 * Dialog button listener that closes ApplyForExclusiveManagerSecondActivity with RESULT_OK. The
 * result is set before finish, so it is delivered to the activity that started this one for a
 * result.
 */
package com.zq.xixili.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class FinishOkListener implements OnClickListener {
    final ApplyForExclusiveManagerSecondActivity	activity;

    FinishOkListener(
            ApplyForExclusiveManagerSecondActivity applyForExclusiveManagerSecondActivity) {
        this.activity = applyForExclusiveManagerSecondActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
