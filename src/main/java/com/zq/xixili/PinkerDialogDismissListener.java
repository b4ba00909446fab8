/*
 * A dialog button listener for pinkerdetail whose only action is dismissing the dialog passed to
 * onClick, whichever button was pressed.
 */
package com.zq.xixili;

import android.content.DialogInterface;

class PinkerDialogDismissListener implements DialogInterface.OnClickListener {

    final pinkerdetail activity;

    PinkerDialogDismissListener(final pinkerdetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
