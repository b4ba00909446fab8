/*
 * A dialog button listener for pinkerdetail whose onClick does nothing, so a click has no effect
 * beyond the dialog's own handling.
 */
package com.zq.xixili;

import android.content.DialogInterface;

class PinkerDialogCancelListener implements DialogInterface.OnClickListener {

    final pinkerdetail activity;

    PinkerDialogCancelListener(final pinkerdetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
