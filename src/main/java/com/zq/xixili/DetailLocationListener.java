/*
 * Receives a location fix for Winedetail and stores it on the screen. It copies the latitude and
 * longitude into the shared static ApiConfig.Urls fields, then stops the location helper so no
 * further fixes are handled.
 */
package com.zq.xixili;

import com.baidu.location.BDLocation;
import com.zq.xixili.util.ApiConfig;
import com.zq.xixili.util.LocationHelper;

class DetailLocationListener implements LocationHelper.LocationCallback{
    final Winedetail detail;
	private final LocationHelper locationClient;

    DetailLocationListener(Winedetail detail, LocationHelper locationClient) {
        this.detail = detail;
		this.locationClient = locationClient;
    }

    @Override
    public void onLocation(BDLocation location) {
        detail.location = location;
        ApiConfig.Urls.latitude = detail.location.getLatitude();
        ApiConfig.Urls.longitude = detail.location.getLongitude();
        locationClient.stop();
    }
}
