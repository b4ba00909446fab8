package com.zq.xixili.activity;

import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;

class DateChangedListener implements OnDateChangedListener {
    final AccountActivity	activity;
    private final StringBuffer	sb;

    DateChangedListener(AccountActivity accountActivity, StringBuffer sb2) {
        this.activity = accountActivity;
        this.sb = sb2;
    }

    @Override
    public void onDateChanged(DatePicker view, int arg1, int monthOfYear,
            int dayOfMonth) {
        // The buffer is shared with ConfirmDateListener and is cleared on every change, so it
        // holds only the latest date.
        this.sb.delete(0, this.sb.length());
        // Month is made one-based and both parts are zero-padded: monthOfYear 2 and dayOfMonth 7
        // give "-03-07" after the year.
        String month = (monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1))
                : new StringBuilder().append(monthOfYear + 1).toString();
        String day = dayOfMonth < 10 ? "0" + dayOfMonth
                : new StringBuilder().append(dayOfMonth).toString();
        this.sb.append(new StringBuilder().append(arg1).append("-")
                .append(month).append("-").append(day).toString());
    }

}
