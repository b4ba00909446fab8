/*
 * Opens Recommend_package_detail for a tapped package row of BarDetailFragment, sending the
 * package id as "smid" and the fragment's smDate as "smdate".
 */
package com.zq.xixili;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class RecommendPackageClickListener implements AdapterView.OnItemClickListener {

	final BarDetailFragment fragment;
	
	RecommendPackageClickListener(BarDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 前两项是列表头部，不对应推荐套餐
		if (position < 2) {
			return;
		}
		Intent intent = new Intent();
		// Positions are offset by the two skipped rows, so position 5 maps to recommendPackages
		// index 3.
		intent.putExtra("smid",
				fragment.recommendPackages.get(position-2).id);
		intent.putExtra("smdate", fragment.smDate);
		intent.setClass(fragment.context,
				Recommend_package_detail.class);
		fragment.context.startActivity(intent);
		
	}
}
