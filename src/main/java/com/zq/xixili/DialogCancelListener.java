/*
 * Dialog button handler that does nothing, so the title, dateValue and loaded page keep their
 * values.
 */
package com.zq.xixili;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final Viporder activity;
    DialogCancelListener(Viporder viporder){
        this.activity = viporder;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
