/*
 * Wraps a Baidu LocationClient to get a single location fix with address and POI data. Call setup
 * first, then start; each result is logged and passed to the given callback. stop releases the
 * client and listener, so setup must run again before the next start.
 */
package com.zq.xixili.util;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
	
	
	public BDLocationListener locationListener;
	public LocationClient locationClient = null;
	
	public void setup(Context context, LocationCallback locationCallback) {
		
		// The client holds the application context, not the caller's context.
		this.locationClient = new LocationClient(context.getApplicationContext());
		
		//声明LocationClient类
		this.locationListener = new BaiduLocationListener(locationCallback);
		this.locationClient.registerLocationListener(this.locationListener);

		this.configureOptions();
	}
	
	
	private void configureOptions(){
		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 设置定位模式

		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度,默认值gcj02

		// A span of 0 asks for a single fix rather than periodic updates.
		option.setScanSpan(0);// 设置发起定位请求的间隔时间

		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		
		option.setOpenGps(true);// 是否打开gps进行定位

		option.setLocationNotify(true);// 可选，设置是否当GPS有效时按照1S1次频率输出GPS结果，默认false

		option.setIsNeedLocationPoiList(true);// 可选，设置是否需要POI结果，可以在BDLocation.getPoiList得到

		option.setIgnoreKillProcess(false);// 可选，默认false，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否
		// 在stop的时候杀死这个进程，默认杀死

		option.SetIgnoreCacheException(false);// 可选，默认false，设置是否收集CRASH信息，默认收集

		option.setEnableSimulateGps(false);// 可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
		
		// Options are applied before start so the first request already uses them.
		this.locationClient.setLocOption(option);
		
	}
	
	public void start(){
		this.locationClient.start();
		
        this.locationClient.requestLocation();	
	}
	
	public void stop(){
		this.locationClient.stop();
		
		// After this, start or stop throws NullPointerException until setup runs again.
		this.locationListener = null;
		this.locationClient = null;
	}
	
	
	/**
	 * 定位监听器
	 *
	 */
	private class BaiduLocationListener implements BDLocationListener {

		public LocationCallback callback;

		public BaiduLocationListener(LocationCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			// The location is dereferenced directly, so it must be non-null; coordinates follow
			// the bd09ll type set in configureOptions.
			Log.i("BaiduMapUtils", location.getLatitude() + "----" + location.getLongitude());

			this.callback.onLocation(location);
		}
	}

	
    // 定位回调
  	public interface LocationCallback {
  		public void onLocation(BDLocation location);
  	}
}
