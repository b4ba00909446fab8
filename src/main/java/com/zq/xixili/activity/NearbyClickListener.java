/*
 * Click listener that opens NearbyActivity's filter popup on any click.
 */
package com.zq.xixili.activity;

import android.view.View;

class NearbyClickListener implements View.OnClickListener {
	final NearbyActivity activity;

	NearbyClickListener(NearbyActivity nearbyactivity) {
        super();
        activity = nearbyactivity;
    }

	public void onClick(View view) {
		activity.showFilterPopup();
    }
}
