/*
 * Opens Recommend_package_detail for a tapped row, passing the package's id as "smid" and today's
 * date, formatted with detail.dateFormat, as "smdate".
 */
package com.zq.xixili;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Date;

/**
 * 点击某一项跳转到该项详情
 * 
 */
class BarDetailItemClickListener implements AdapterView.OnItemClickListener {

	final Bardetail detail;
	
	BarDetailItemClickListener(Bardetail detail) {
		super();
		this.detail = detail;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent();
		// The list position is used as the index into detail.recommendPackages without any offset.
		intent.putExtra("smid",
				detail.recommendPackages.get(position).id);
		intent.putExtra("smdate", detail.dateFormat.format(new Date()));

		intent.setClass(detail.context,
				Recommend_package_detail.class);

		detail.context.startActivity(intent);
	}
}
