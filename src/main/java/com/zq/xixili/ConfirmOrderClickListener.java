/*
 * Dialog button handler that, whichever button was pressed, has the owning fragment confirm the
 * order whose id the holder carries.
 */
package com.zq.xixili;

import android.content.DialogInterface;

/**
 * 确认订单监听器
 */
class ConfirmOrderClickListener implements DialogInterface.OnClickListener {
    final MyOrderFragment.OrderClickListener holder;

    ConfirmOrderClickListener(MyOrderFragment.OrderClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.outer.confirmOrder(holder.orderId);
    }
}
