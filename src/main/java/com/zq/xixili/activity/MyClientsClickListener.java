/*
 * Click listener whose only action is MyClientsActivity.showMenu, regardless of the view that
 * fired it.
 */
package com.zq.xixili.activity;

import android.view.View;

class MyClientsClickListener implements View.OnClickListener {
	final MyClientsActivity activity;

	MyClientsClickListener(MyClientsActivity myclientsactivity) {
        super();
        activity = myclientsactivity;
    }

	public void onClick(View view) {
        activity.showMenu();
    }
}
