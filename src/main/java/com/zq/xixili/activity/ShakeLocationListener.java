/*
 * Stores one location fix on ShakeActivity and stops the locator at once. Unlike
 * NearbyLocationListener, it uploads nothing; the fix is only kept in activity.location.
 */
package com.zq.xixili.activity;

import com.baidu.location.BDLocation;
import com.zq.xixili.util.LocationHelper;

class ShakeLocationListener implements LocationHelper.LocationCallback {
	final ShakeActivity activity;
	private final LocationHelper locator;
	
	public void onLocation(BDLocation location) {
        activity.location = location;
        locator.stop();
    }
	
	ShakeLocationListener(ShakeActivity shakeactivity, LocationHelper locationhelper) {
        super();
        activity = shakeactivity;
        locator = locationhelper;
    }
}
