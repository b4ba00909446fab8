/*
 * Dialog button handler that only dismisses the dialog; it keeps the Winedetail reference but
 * never reads it.
 */
package com.zq.xixili;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final Winedetail detail;

    DismissDialogListener(Winedetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
