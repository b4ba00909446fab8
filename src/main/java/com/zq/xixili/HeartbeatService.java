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
	public IBinder onBind(Intent arg0) {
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
			com.c.a.e.d_2 params = new com.c.a.e.d_2();
			request(com.c.a.e.b.c_2.a_2.GET,
					"http://www.shop.example/portal/fileServerAction.do?action=cancel",
					params, new AddSuccessCallback(this));
		}

	}

	protected void request(com.c.a.e.b.c_2.a_2 method, String url,
			com.c.a.e.d_2 params, com.c.a.e.a.d_2<String> callback) {
		com.c.a.c_2 request = new com.c.a.c_2();
		request.b(0L);
		String token = SharedPrefs.get(this, "s_token", "");
		if (!"".equals(token)) {
			url += "&SEM_LOGIN_TOKEN="
					+ SharedPrefs.get(this, "s_token", "");
		}
		com.c.a.g.d_2.b = true;
		// the URL carries the login token, so it is not logged
		if (params == null) {
			params = new com.c.a.e.d_2();
		}
		request.a(method, url, params, callback);
	}
}
