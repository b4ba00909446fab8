package com.zq.xixili.activity;

import android.app.DatePickerDialog.OnDateSetListener;
import android.widget.DatePicker;

/**
 * 
 * 实现选择时间输出日期
 */
class ShopDateSetListener implements OnDateSetListener {
	final ShopManagementActivity	activity;

	ShopDateSetListener(ShopManagementActivity shopManagementActivity) {
		this.activity = shopManagementActivity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		this.activity.year = year;
		// DatePicker months are zero-based, so 1 is added: monthOfYear 0 is stored and shown as
		// month 1.
		this.activity.month = monthOfYear + 1;
		this.activity.day = dayOfMonth;
		int _year = this.activity.year;
		int _month = this.activity.month;
		int _day = this.activity.day;

		this.activity.tvTitle.setText(_year + "年" + _month + "月" + _day + "日");
	}
}
