/*
 * Copies every time-picker change into the order screen's hour and minute.
 * TimePickerConfirmListener formats these values when the dialog is confirmed.
 */
package com.zq.xixili;

import android.widget.TimePicker;

class TimeChangedListener implements TimePicker.OnTimeChangedListener{
	final Recommend_package_toorder order;

	TimeChangedListener(Recommend_package_toorder order){
		this.order = order;
	}
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		order.hour = hourOfDay;
		order.minute = minute;
	}

}
