/*
 * Writes the date chosen in a date picker dialog into ShopManagementActivity's year, month and day
 * fields, and shows it in tvTitle.
 */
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
		// The picker's month is zero-based. Adding 1 turns 0 into 1, so the title reads 1月 for the
		// first month.
		this.activity.month = monthOfYear + 1;
		this.activity.day = dayOfMonth;
		this.activity.tvTitle.setText(this.activity.year + "年" + this.activity.month + "月" + this.activity.day + "日");
	}
}
