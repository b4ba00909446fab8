/*
 * Shows the tag screen for a shaken-up user, with the shake title colour and a save button whose
 * clicks go to ShakePlayerTagClickListener.
 */
package com.zq.xixili.activity;

import com.zq.xixili.R;

public class ShakePlayerTagActivity extends BaseActivity
{

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_shake_player_tag;
	}

	@Override
	protected void initViews()
	{
		setTitleAndLeftButton(getString(R.string.shake_player_title), true);
		setTitleBarColor(getResources().getColor(R.color.found_shake_title_bg));
		setRightButton(R.drawable.img_title_btn_bg, "保存", 65f, 35f, new ShakePlayerTagClickListener(this));
	}

}
