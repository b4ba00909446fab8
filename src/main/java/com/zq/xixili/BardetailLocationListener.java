/*
 * Stores each location fix on the Bardetail activity, copies its latitude and longitude into the
 * static fields of ApiConfig.Urls, and then stops the locator it was built with.
 */
package com.zq.xixili;

import com.baidu.location.BDLocation;
import com.zq.xixili.util.ApiConfig;
import com.zq.xixili.util.LocationHelper;

class BardetailLocationListener implements LocationHelper.LocationCallback {

    final Bardetail activity;
    private final LocationHelper locator;

    BardetailLocationListener(final Bardetail activity, final LocationHelper locator) {
        this.activity = activity;
        this.locator = locator;
    }

    @Override
    public void onLocation(BDLocation location) {
        activity.location = location;
        // Reads back through activity.location, so the assignment above must run first.
        ApiConfig.Urls.latitude = activity.location.getLatitude();
        ApiConfig.Urls.longitude = activity.location.getLongitude();
        locator.stop();
    }
}
