/*
 * Click listener for the left image button on the fragment-capable base title bar; it finishes the
 * BaseSupportActivity it was created with.
 */
package com.zq.xixili.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

class BaseSupportBackListener implements OnClickListener {
    final BaseSupportActivity	activity;

    BaseSupportBackListener(BaseSupportActivity baseSupportActivity) {
        this.activity = baseSupportActivity;
    }

    @Override
    public void onClick(View view) {
        ((Activity) this.activity.context).finish();
    }
}
