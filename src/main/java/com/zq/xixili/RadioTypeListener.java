/*
 * Copies the card-seat radio choice into MyOrderPage.seatAction, "0" for rb0 and "1" for rb1. The
 * kz_btn handler reads it to choose between cancel and confirm seat.
 */
package com.zq.xixili;

import android.widget.RadioGroup;

class RadioTypeListener implements RadioGroup.OnCheckedChangeListener {
	final MyOrderPage fragment;

	RadioTypeListener(MyOrderPage fragment) {
		
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {
		case R.id.rb0:

			fragment.seatAction = "0";
			break;

		case R.id.rb1:

			fragment.seatAction = "1";
			break;

		default:
			break;
		}
	}
}
