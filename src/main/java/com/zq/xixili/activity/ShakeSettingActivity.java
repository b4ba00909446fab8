/*
 * Shows the shake settings screen: its layout, a title with a back button, and the standard title
 * bar colour.
 */
package com.zq.xixili.activity;

import com.zq.xixili.R;

public class ShakeSettingActivity extends BaseActivity
{

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_shake_setting;
	}

	@Override
	protected void initViews()
	{
		setTitleAndLeftButton(getString(R.string.found_shake_setting_title), true);
		setTitleBarColor(getResources().getColor(R.color.bg_title));
	}

}
