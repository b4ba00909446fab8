/*
 * Dialog button handler that, whichever button was pressed, has the owning fragment delete a
 * pinker order, keyed by the holder's pinkeId rather than orderId.
 */
package com.zq.xixili;

import android.content.DialogInterface;

/**
 * 删除拼客订单监听器
 */
class DeletePinkerOrderClickListener implements DialogInterface.OnClickListener {
    final MyOrderFragment.OrderClickListener holder;

    DeletePinkerOrderClickListener(MyOrderFragment.OrderClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.outer.deletePinkerOrder(holder.pinkeId);
    }
}
