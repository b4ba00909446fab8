package com.zq.xixili;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zq.xixili.util.SharedPrefs;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HeartbeatService extends Service {

	private ScheduledExecutorService scheduler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new HeartbeatTask(), 0, 480,
				TimeUnit.SECONDS);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		scheduler.shutdown();
		super.onDestroy();
	}

	class HeartbeatTask implements Runnable {

		@Override
		public void run() {
			com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
			request(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
					"http://www.shop.example/portal/fileServerAction.do?action=cancel",
					params, new HeartbeatCallback(this));
		}

	}

	protected void request(com.lidroid.xutils.http.client.HttpRequest.HttpMethod method, String url,
			com.lidroid.xutils.http.RequestParams params, com.lidroid.xutils.http.callback.RequestCallBack<String> callback) {
		com.lidroid.xutils.HttpUtils client = new com.lidroid.xutils.HttpUtils();
		client.configCurrentHttpCacheExpiry(0L);
		String token = SharedPrefs.get(this, "s_token", "");
		if (!"".equals(token)) {
			url += "&SEM_LOGIN_TOKEN="
					+ SharedPrefs.get(this, "s_token", "");
		}
		com.lidroid.xutils.util.LogUtils.allowD = true;
		// the URL carries the login token, so it is not logged
		if (params == null) {
			params = new com.lidroid.xutils.http.RequestParams();
		}
		client.send(method, url, params, callback);
	}
}
