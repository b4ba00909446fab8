/*
 * Background service that sends a GET request to the server every 480 seconds on a single
 * scheduler thread while the service is alive. Each request adds the saved login token to the URL
 * when one is stored. The scheduler starts in onCreate and stops in onDestroy.
 */
package com.zq.xixili;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.zq.xixili.util.SharedPrefs;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HeartbeatService extends Service {

	private ScheduledExecutorService scheduler;

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound and runs only when started.
		return null;
	}

	@Override
	public void onCreate() {
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// With an initial delay of 0 the first request goes out at once, and later ones start 480
		// seconds apart.
		scheduler.scheduleAtFixedRate(new HeartbeatTask(), 0, 480,
				TimeUnit.SECONDS);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// shutdown stops any further runs once the service is destroyed.
		scheduler.shutdown();
		super.onDestroy();
	}

	class HeartbeatTask implements Runnable {

		@Override
		public void run() {
			RequestParams params = new RequestParams();
			request(HttpMethod.GET,
					"http://www.shop.example/portal/fileServerAction.do?action=cancel",
					params, new HeartbeatCallback(this));
		}

	}

	protected void request(HttpMethod method, String url,
			RequestParams params, RequestCallBack<String> callback) {
		HttpUtils client = new HttpUtils();
		// A cache expiry of 0 makes each request go to the network instead of returning a cached
		// response.
		client.configCurrentHttpCacheExpiry(0L);
		String token = SharedPrefs.get(this, "s_token", "");
		// The token is appended with "&" because every URL passed here already has a query string.
		// An empty stored token adds nothing.
		if (!"".equals(token)) {
			url += "&SEM_LOGIN_TOKEN="
					+ SharedPrefs.get(this, "s_token", "");
		}
		LogUtils.allowD = true;
		// the URL carries the login token, so it is not logged
		if (params == null) {
			params = new RequestParams();
		}
		client.send(method, url, params, callback);
	}
}
