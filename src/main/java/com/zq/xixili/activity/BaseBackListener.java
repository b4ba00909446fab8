/*
 * Click listener for the base title bar's left image button that finishes the BaseActivity it was
 * created with.
 */
package com.zq.xixili.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

class BaseBackListener implements OnClickListener {
    final BaseActivity	activity;

    BaseBackListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View view) {
        ((Activity) this.activity.context).finish();
    }

}
