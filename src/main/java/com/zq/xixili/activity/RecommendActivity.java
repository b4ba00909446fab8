/*
 * Shows a photo view; tapping it opens a centered grid popup with two choices, and choosing one
 * shows the chosen index as a toast.
 */
package com.zq.xixili.activity;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.frame.inject.annotation.ViewInject;
import com.frame.util.ToastUtil;
import com.zq.xixili.R;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.view.GridChoicePopup;

public class RecommendActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.iv_recommend_photo, click = "onClick")
	private ImageView photoView;

	private GridChoicePopup popupWindow;
	/**
	 * Parallel arrays: each option pairs with the icon at the same index.
	 */
	private String[] options = { "相册", "拍照" };
	private int[] icons = { R.drawable.icon_help, R.drawable.icon_mustache };

	@Override
	protected int getLayoutId() {
		return R.layout.activity_recommend;
	}

	@Override
	protected void initViews() {
		setTitleAndLeftButton(getString(R.string.title_activity_recommend),
				true);
		setTitleBarColor(getResources().getColor(R.color.bg_title));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_recommend_photo:
			showPhotoPopup();
			break;
		}
	}

	private void showPhotoPopup() {

		// Created on the first tap and reused after that; this receives the item clicks.
		if (popupWindow == null) {
			popupWindow = new GridChoicePopup(context, options, icons, this);
		}

		popupWindow.showAtLocation(
				AppUtils.getContentView((Activity) context), Gravity.CENTER, 0,
				0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Shows the index as text, for example "1" for the second option.
		ToastUtil.show(context, position + "");
	}
}
