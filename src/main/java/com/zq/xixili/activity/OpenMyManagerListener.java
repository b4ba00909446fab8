/*
 * Click listener on ApplyForExclusiveManagerActivity that opens MyExclusiveManagerActivity through
 * the activity's openActivity.
 */
package com.zq.xixili.activity;

import android.view.View;
import android.view.View.OnClickListener;

class OpenMyManagerListener implements OnClickListener {
    final ApplyForExclusiveManagerActivity	activity;

    OpenMyManagerListener(
            ApplyForExclusiveManagerActivity applyForExclusiveManagerActivity) {
        this.activity = applyForExclusiveManagerActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.openActivity(MyExclusiveManagerActivity.class);
    }

}
