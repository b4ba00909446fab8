/*
 * Mirrors the picked 24-hour hour and minute into pinkerdetail, where the date confirm listener
 * formats them into timeText.
 */
package com.zq.xixili;

import android.widget.TimePicker;

class PinkerTimeChangeListener implements TimePicker.OnTimeChangedListener {

    final pinkerdetail activity;

    PinkerTimeChangeListener(pinkerdetail activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        activity.hour = hourOfDay;
        activity.minute = minute;
    }
}
