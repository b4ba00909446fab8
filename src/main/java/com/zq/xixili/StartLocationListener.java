/*
 * Receives a location fix from LocationHelper, keeps it on Startactivity, copies its latitude and
 * longitude into the static ApiConfig.Urls fields and then stops the helper.
 */
package com.zq.xixili;

import com.baidu.location.BDLocation;
import com.zq.xixili.util.ApiConfig;
import com.zq.xixili.util.LocationHelper;

class StartLocationListener implements LocationHelper.LocationCallback {
    final Startactivity activity;
    private final LocationHelper locator;
    StartLocationListener(Startactivity activity, LocationHelper locator) {
        this.activity = activity;
        this.locator = locator;
    }
    @Override
    public void onLocation(BDLocation location) {
        this.activity.location = location;
        // A null fix leaves the earlier coordinates in ApiConfig.Urls unchanged.
        if (this.activity.location != null) {
            ApiConfig.Urls.latitude = this.activity.location.getLatitude();
            ApiConfig.Urls.longitude = this.activity.location.getLongitude();
        }
        // Called even when the fix is null.
        locator.stop();
    }
}
