// Stand-in for the Baidu Map SDK's BaiduMapRoutePlan: route planning is done by the Baidu Maps app;
// when that app is not installed (as here) the call throws, and callers offer to install it.
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class BaiduMapRoutePlan {

	static final String MAP_APP = "com.baidu.BaiduMap";

	public static void openBaiduMapDrivingRoute(RouteParaOption para, Context context) {
		try {
			context.getPackageManager().getPackageInfo(MAP_APP, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Baidu Maps app is not installed", e);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin="
				+ para.startPoint.latitude + "," + para.startPoint.longitude
				+ "&destination=" + para.endPoint.latitude + "," + para.endPoint.longitude
				+ "&mode=driving"));
		intent.setPackage(MAP_APP);
		context.startActivity(intent);
	}

	/** Releases what the route call holds; the app does that itself here, so nothing is left. */
	public static void finish(Context context) {
	}
}
