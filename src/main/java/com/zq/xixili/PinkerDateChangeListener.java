/*
 * Mirrors the date picked on pinkerdetail into its year, month and day fields, which the date
 * confirm listener later formats. monthOfYear is stored zero-based, as DatePicker reports it.
 */
package com.zq.xixili;

import android.widget.DatePicker;

class PinkerDateChangeListener implements DatePicker.OnDateChangedListener {

    final pinkerdetail activity;

    PinkerDateChangeListener(final pinkerdetail activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.year = year;
        activity.month = monthOfYear;
        activity.day = dayOfMonth;
    }
}
