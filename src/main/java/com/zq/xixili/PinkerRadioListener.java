/*
 * Tracks which payment-type radio button is checked on pinkerdetail and stores a type code and a
 * display label on the activity.
 */
package com.zq.xixili;

import android.widget.RadioGroup;

class PinkerRadioListener implements RadioGroup.OnCheckedChangeListener {

    final pinkerdetail activity;

    PinkerRadioListener(pinkerdetail activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Codes "0", "1" and "2" match rb0, rb1 and rb2. Any other checked id leaves both fields
        // unchanged.
        switch (checkedId) {
            case R.id.rb0:
                activity.pinkerType = "0";
                activity.pinkerName = "我要请客";
                break;
            case R.id.rb1:
                activity.pinkerType = "1";
                activity.pinkerName = "AA付款";
                break;
            case R.id.rb2:
                activity.pinkerType = "2";
                activity.pinkerName = "自由付款";
                break;
        }
    }
}
