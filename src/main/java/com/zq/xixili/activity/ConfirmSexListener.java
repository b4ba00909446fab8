/*
 * Dialog button handler that reads the sex choice from a radio group and sends it to
 * AccountActivity.uploadField as field 4.
 */
package com.zq.xixili.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class ConfirmSexListener implements OnClickListener {
    final AccountActivity	activity;
    /**
     * Both views are read only when the button is pressed, so the value sent is whatever is
     * checked at that moment.
     */
    private final RadioGroup	sexGroup;
    private final RadioButton	manButton;

    ConfirmSexListener(AccountActivity accountActivity, RadioGroup sexGroup,
            RadioButton manButton) {
        this.activity = accountActivity;
        this.sexGroup = sexGroup;
        this.manButton = manButton;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Field 4 is "1" only when manButton is the checked button; any other choice, or none checked (id
        // -1), sends "0".
        if (this.sexGroup.getCheckedRadioButtonId() == this.manButton.getId())
            this.activity.uploadField(4, "1");
        else
            this.activity.uploadField(4, "0");
    }

}
