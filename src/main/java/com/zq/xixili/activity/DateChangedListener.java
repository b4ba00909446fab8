/*
 * Rewrites a shared StringBuffer with the picker's current date as year-month-day, with month and
 * day zero-padded to two digits.
 */
package com.zq.xixili.activity;

import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;

class DateChangedListener implements OnDateChangedListener {
    final AccountActivity	activity;
    private final StringBuffer	dateBuffer;

    DateChangedListener(AccountActivity accountActivity, StringBuffer dateBuffer) {
        this.activity = accountActivity;
        this.dateBuffer = dateBuffer;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // Clears the buffer first, so each change replaces the previous date instead of appending
        // to it.
        this.dateBuffer.delete(0, this.dateBuffer.length());
        // DatePicker months start at 0, so monthOfYear 2 becomes "03". Likewise, day 5 becomes
        // "05".
        String month = (monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1))
                : String.valueOf(monthOfYear + 1);
        String day = dayOfMonth < 10 ? "0" + dayOfMonth
                : String.valueOf(dayOfMonth);
        this.dateBuffer.append(year + "-" + month + "-" + day);
    }

}
