/*
 * Copies the date chosen in the picker into OrderManagementActivity's currentYear, currentMonth
 * and currentDay fields. It then writes that date into the title as year, month and day, each
 * followed by its unit character.
 */
package com.zq.xixili.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class OrderDateSetListener implements DatePickerDialog.OnDateSetListener {
	final OrderManagementActivity activity;

	OrderDateSetListener(OrderManagementActivity ordermanagementactivity) {
        super();
        activity = ordermanagementactivity;
    }

	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.currentYear = year;
        // DatePicker months start at zero, so 1 is added; monthOfYear = 2 gives currentMonth 3.
        activity.currentMonth = monthOfYear + 1;
        activity.currentDay = dayOfMonth;
        // The title is built from the fields after they are set, so it always matches the stored
        // date.
        activity.titleText.setText(activity.currentYear + "\u5E74" + activity.currentMonth + "\u6708" + activity.currentDay + "\u65E5");
    }
}
