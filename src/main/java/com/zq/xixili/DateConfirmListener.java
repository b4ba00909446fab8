/*
 * Turns the date held in Viporder's year, month and day fields into a yyyy-MM-dd string, shows it
 * in the title, stores it in ApiConfig.Urls.dateValue and reloads the order page being viewed.
 */
package com.zq.xixili;

import android.content.DialogInterface;

import com.zq.xixili.util.ApiConfig;

class DateConfirmListener implements DialogInterface.OnClickListener {
    final Viporder activity;
    DateConfirmListener(Viporder viporder){
        this.activity = viporder;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Month is zero-based, so one is added, and month and day are zero-padded to two digits;
        // for example, month 8 and day 5 give "-09-05".
        String date = new StringBuilder().append(activity.year).append("-")
                .append(activity.month + 1 < 10 ? "0" + (activity.month + 1) : (activity.month + 1)).append("-")
                .append((activity.day < 10) ? "0" + activity.day : activity.day).toString();
        activity.titleTv.setText(date);
        ApiConfig.Urls.dateValue = date;
        // This runs after dateValue is assigned.
        activity.pageList.get(activity.currentPage).initData();
    }
}
