/*
 * Click listener that forwards every click to MyExclusiveManagerActivity.showMenu; the clicked
 * view is ignored.
 */
package com.zq.xixili.activity;

import android.view.View;

class MyExclusiveManagerClickListener implements View.OnClickListener {
	final MyExclusiveManagerActivity activity;

	MyExclusiveManagerClickListener(MyExclusiveManagerActivity myexclusivemanageractivity) {
        super();
        activity = myexclusivemanageractivity;
    }

	public void onClick(View view) {
        activity.showMenu();
    }
}
