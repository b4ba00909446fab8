// Stand-in for the maker's unpublished UI library: a date dialog that takes a 1-based month
// and shows only the fields asked for (year, month, day). The listener gets the usual 0-based month.
package com.frame.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

public class FieldDatePickerDialog extends DatePickerDialog {

	public FieldDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int day,
			boolean showYear, boolean showMonth, boolean showDay) {
		// the Holo theme gives the spinner picker, whose three fields can be hidden one by one
		super(context, android.R.style.Theme_Holo_Light_Dialog, listener, year, month - 1, day);
		DatePicker picker = getDatePicker();
		picker.setCalendarViewShown(false);
		showField(picker, "year", showYear);
		showField(picker, "month", showMonth);
		showField(picker, "day", showDay);
	}

	private static void showField(DatePicker picker, String name, boolean show) {
		int id = Resources.getSystem().getIdentifier(name, "id", "android");
		View field = id == 0 ? null : picker.findViewById(id);
		if (field != null) {
			field.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
}
