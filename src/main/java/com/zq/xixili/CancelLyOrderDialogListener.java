/*
 * The which argument is ignored, so any button given this listener cancels the order held in
 * holder.orderId at click time.
 */
package com.zq.xixili;

import android.content.DialogInterface;

/**
 * Dialog button that passes the holder's orderId to cancelLyOrder on holder.outer.
 */
class CancelLyOrderDialogListener implements DialogInterface.OnClickListener {

    final myorderdetail.ActionClickListener holder;

    CancelLyOrderDialogListener(final myorderdetail.ActionClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.outer.cancelLyOrder(holder.orderId);
    }
}
