/*
 * Forwards a tap on the dialog's button to the order detail screen's share action; both the dialog
 * and the button index are ignored.
 */
package com.zq.xixili;

import android.content.DialogInterface;

/**
 * Dialog button that passes holder.extra, not orderId, to shareInvite on holder.outer.
 */
class ShareInviteDialogListener implements DialogInterface.OnClickListener {

    final myorderdetail.ActionClickListener holder;

    ShareInviteDialogListener(final myorderdetail.ActionClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.outer.shareInvite(holder.extra);
    }
}
