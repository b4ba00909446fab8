/*
 * Switches the main pager when a bottom tab is checked. The home and search tabs switch at once
 * and notify their page. The cart and personal-center tabs first ask AppUtils whether a login
 * redirect is needed, and if so they re-check the previous tab instead.
 */
package com.zq.xixili;

import android.widget.RadioGroup;

import com.zq.xixili.constants.RequestCodes;
import com.zq.xixili.util.AppUtils;

class MainTabCheckListener implements
		RadioGroup.OnCheckedChangeListener {

	final MainActivity activity;
	
	MainTabCheckListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group,
			int checkedId) {
		switch (checkedId) {
		case R.id.rb_thehome:
			activity.pages.get(0).onTabSelected();
			activity.tabIndex = 0;
			activity.viewPager.setCurrentItem(0, false);
			break;
		case R.id.rb_searchr:
			activity.pages.get(1).onTabSelected();
			activity.tabIndex = 1;
			activity.viewPager.setCurrentItem(1, false);
			break;
		case R.id.rb_shoppingcart:

			// On a redirect the attempted tab id is kept in lastCheckedId and checkedId is left
			// unchanged, so it still names the tab shown before.
			if (AppUtils.redirectToLoginIfNeeded(activity.context,
					RequestCodes.REQUEST_CODE_1101)) {
				activity.radioGroup.check(activity.checkedId);
				activity.lastCheckedId = checkedId;
				return;
			}
			activity.tabIndex = 2;
			activity.viewPager.setCurrentItem(2, false);
			break;
		case R.id.rb_personalcenter:
			if (AppUtils.redirectToLoginIfNeeded(activity.context,
					RequestCodes.REQUEST_CODE_1102)) {
				activity.radioGroup.check(activity.checkedId);
				activity.lastCheckedId = checkedId;
				return;
			}
			activity.tabIndex = 3;
			activity.viewPager.setCurrentItem(3, false);
			break;
		default:
			break;
		}
		activity.checkedId = checkedId;
	}

}
