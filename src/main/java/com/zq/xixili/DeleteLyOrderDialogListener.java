/*
 * Turns a dialog's positive-button press into a delete request: the stored holder supplies both
 * the page to call and the order id to delete.
 */
package com.zq.xixili;

import android.content.DialogInterface;

/**
 * Dialog button that passes the holder's orderId to deleteLyOrder on holder.outer.
 */
class DeleteLyOrderDialogListener implements DialogInterface.OnClickListener {

    final myorderdetail.ActionClickListener holder;

    DeleteLyOrderDialogListener(final myorderdetail.ActionClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button this listener is attached to triggers the
        // delete.
        holder.outer.deleteLyOrder(holder.orderId);
    }
}
