/*
 * The which argument is ignored and the order id is read from the holder when clicked, so the
 * current holder.orderId is the one confirmed.
 */
package com.zq.xixili;

import android.content.DialogInterface;

/**
 * Dialog button that passes the holder's orderId to confirmLyOrder on holder.outer.
 */
class ConfirmLyOrderDialogListener implements DialogInterface.OnClickListener {

    final myorderdetail.ActionClickListener holder;

    ConfirmLyOrderDialogListener(final myorderdetail.ActionClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.outer.confirmLyOrder(holder.orderId);
    }
}
