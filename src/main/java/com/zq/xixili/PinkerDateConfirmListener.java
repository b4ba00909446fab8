/*
 * When the date dialog is confirmed, writes the stored date and time into timeText as yyyy-MM-dd
 * HH:mm:00.
 */
package com.zq.xixili;

import android.content.DialogInterface;

class PinkerDateConfirmListener implements DialogInterface.OnClickListener {

    final pinkerdetail activity;

    PinkerDateConfirmListener(final pinkerdetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Month is zero-based, so one is added before padding. Each part below 10 gets a leading
        // zero, so a month value of 2 becomes "03" and minute 7 becomes "07".
        activity.timeText.setText(activity.year + "-" +
                (activity.month + 1 < 10 ? "0" + (activity.month + 1) : (activity.month + 1)) + "-"
                + (activity.day < 10 ? "0" + activity.day : activity.day) + " "
                + (activity.hour < 10 ? "0" + activity.hour : activity.hour) + ":"
                + (activity.minute < 10 ? "0" + activity.minute : activity.minute) + ":" + "00");
    }
}
