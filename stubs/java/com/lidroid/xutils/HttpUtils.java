// Stand-in for xUtils 2 (com.lidroid.xutils) HttpUtils: sends a request on a background thread and calls
// the RequestCallBack on the main thread; GET answers are kept for the configured cache expiry.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class HttpUtils {

	// url -> {expiry time (Long), body (String)}
	private static final Map<String, Object[]> GET_CACHE = new HashMap<String, Object[]>();

	/**
	 * This starts at 0, so GET answers are cached only after configCurrentHttpCacheExpiry is
	 * called; xUtils 2 starts from its default expiry of one minute.
	 */
	private long currentRequestExpiry;

	public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
		this.currentRequestExpiry = currRequestExpiry;
		return this;
	}

	/**
	 * This returns nothing, while the send of xUtils 2 gives back an HttpHandler for cancelling
	 * the request.
	 */
	public void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		final HttpRequest request = new HttpRequest(method, url, params);
		final boolean cacheable = method == HttpRequest.HttpMethod.GET && currentRequestExpiry > 0;
		final long expiry = currentRequestExpiry;
		main.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		new Thread(new Runnable() {
			public void run() {
				String body = cacheable ? cached(request.getURI()) : null;
				HttpException error = null;
				if (body == null) {
					try {
						body = request.execute();
						if (cacheable) {
							synchronized (GET_CACHE) {
								GET_CACHE.put(request.getURI(), new Object[] { System.currentTimeMillis() + expiry, body });
							}
						}
					} catch (HttpException e) {
						error = e;
					}
				}
				final String result = body;
				final HttpException failure = error;
				main.post(new Runnable() {
					public void run() {
						if (failure == null) {
							callBack.onSuccess(new ResponseInfo<String>(result));
						} else {
							callBack.onFailure(failure, failure.getMessage());
						}
					}
				});
			}
		}, "HttpUtils").start();
	}

	private static String cached(String uri) {
		synchronized (GET_CACHE) {
			Object[] entry = GET_CACHE.get(uri);
			if (entry == null) return null;
			if ((Long) entry[0] < System.currentTimeMillis()) {
				GET_CACHE.remove(uri);
				return null;
			}
			return (String) entry[1];
		}
	}
}
