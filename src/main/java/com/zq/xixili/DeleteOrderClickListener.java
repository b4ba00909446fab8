/*
 * Dialog button handler that, whichever button was pressed, has the owning fragment delete the
 * order whose id the holder carries.
 */
package com.zq.xixili;

import android.content.DialogInterface;

/**
 * 删除订单监听器
 */
class DeleteOrderClickListener implements DialogInterface.OnClickListener {
    final MyOrderFragment.OrderClickListener holder;

    DeleteOrderClickListener(MyOrderFragment.OrderClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.outer.deleteOrder(holder.orderId);
    }
}
