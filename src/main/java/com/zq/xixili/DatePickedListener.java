/*
 * Copies each date change from the picker into Viporder's year, month and day fields, which
 * DateConfirmListener reads when the dialog is confirmed.
 */
package com.zq.xixili;

import android.widget.DatePicker;

class DatePickedListener implements DatePicker.OnDateChangedListener {
    final Viporder activity;
    DatePickedListener(Viporder viporder){
        this.activity = viporder;
    }
    @Override
    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        activity.year = year;
        // The month is stored zero-based, as the picker reports it.
        activity.month = monthOfYear;
        activity.day = dayOfMonth;
    }
}
