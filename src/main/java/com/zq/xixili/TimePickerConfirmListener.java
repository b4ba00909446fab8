package com.zq.xixili;

import android.content.DialogInterface;

class TimePickerConfirmListener implements DialogInterface.OnClickListener{
	final Recommend_package_toorder order;

	TimePickerConfirmListener(Recommend_package_toorder order){
		this.order = order;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		order.timeSureText.setText((order.selectedHour<10?"0"+order.selectedHour:order.selectedHour)
				+":"+(order.selectedMinute<10?"0"+order.selectedMinute:order.selectedMinute)+":00");
		order.timeText.setText("修改时间");
	}

}
