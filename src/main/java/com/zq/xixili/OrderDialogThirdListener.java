package com.zq.xixili;

import android.content.DialogInterface;

/**
 * Dialog button that passes the holder's orderId to deleteLyOrder on holder.outer.
 */
class OrderDialogThirdListener implements DialogInterface.OnClickListener {

    final com.zq.xixili.ActionClickListener holder;

    OrderDialogThirdListener(final com.zq.xixili.ActionClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.outer.deleteLyOrder(holder.orderId);
    }
}
