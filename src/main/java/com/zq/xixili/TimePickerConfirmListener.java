/*
 * On dialog confirm, writes the stored hour and minute as HH:mm:00 into rpTimeSure and changes the
 * rpTime label.
 */
package com.zq.xixili;

import android.content.DialogInterface;

class TimePickerConfirmListener implements DialogInterface.OnClickListener{
	final Recommend_package_toorder order;

	TimePickerConfirmListener(Recommend_package_toorder order){
		this.order = order;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Single digits get a leading zero: hour 9 and minute 5 give "09:05:00", while 14 and 30
		// give "14:30:00".
		order.rpTimeSure.setText((order.hour<10?"0"+order.hour:order.hour)
				+":"+(order.minute<10?"0"+order.minute:order.minute)+":00");
		order.rpTime.setText("修改时间");
	}

}
