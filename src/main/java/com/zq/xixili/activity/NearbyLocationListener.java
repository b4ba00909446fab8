/*
 * Takes one location fix for NearbyActivity: it stores the fix, stops the locator so no more fixes
 * arrive, then uploads it.
 */
package com.zq.xixili.activity;

import com.baidu.location.BDLocation;
import com.zq.xixili.util.LocationHelper;

class NearbyLocationListener implements LocationHelper.LocationCallback {
	final NearbyActivity activity;
	private final LocationHelper locator;

	NearbyLocationListener(NearbyActivity nearbyactivity, LocationHelper locationhelper) {
        super();
		activity = nearbyactivity;
		locator = locationhelper;
    }
	
	public void onLocation(BDLocation location) {
        // Location is assigned before uploadLocation runs, so the upload sees this fix.
        activity.location = location;
        locator.stop();
        activity.uploadLocation();
    }
}
