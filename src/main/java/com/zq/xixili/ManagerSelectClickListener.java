/*
 * Confirms the chosen manager on the confirmorder screen. With no row picked it shows a prompt;
 * otherwise it stores that manager's userid as checkUserId and submits the order.
 */
package com.zq.xixili;

import android.view.View;

class ManagerSelectClickListener implements View.OnClickListener{
    final confirmorder activity;

    ManagerSelectClickListener(confirmorder activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.vipAdapter != null) {
            // -1 is the adapter's no-selection value, and nothing at all happens while vipAdapter
            // is still null.
            if (activity.vipAdapter.getSelectedPosition() == -1) {
                activity.showToast("请选择专属经理");
            } else {
                activity.checkUserId = activity.vipUsers.get(activity.vipAdapter.getSelectedPosition()).userid;
                activity.submitOrder();
            }
        }
    }
}
