/*
 * Starts one Qiniu form upload per call. upload wraps the callback in an UploadTask, whose start
 * builds a configuration from system properties with constant fallbacks and hands the file to
 * UploadManager, together with progress and completion listeners that receive the task.
 */
package com.zq.xixili.util;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.Proxy;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

/**
 * Uploads a picture to Qiniu under the given key; the callback hears whether the upload succeeded.
 * Settings (system properties): qiniu.upload.url is the form-upload address, qiniu.token the
 * upload token. Qiniu's HTTP client does not read http.proxyHost/http.proxyPort itself, so they are
 * handed to it here.
 */
public class QiniuUploader {

	static final String UPLOAD_URL = "http://upload.qiniu.com";
	// scope "xixili", deadline 2033-05-18
	static final String UPLOAD_TOKEN = "xixili:xixili:eyJzY29wZSI6InhpeGlsaSIsImRlYWRsaW5lIjoyMDAwMDAwMDAwfQ==";

	public interface UploadCallback {
		void onUploadSuccess();

		void onUploadFailure();
	}

	public static void upload(String key, String filePath, UploadCallback callback) {
		new UploadTask(callback).start(key, filePath);
	}

	static class UploadTask {
		final UploadCallback callback;

		UploadTask(UploadCallback callback) {
			this.callback = callback;
		}

		void start(String key, String filePath) {
			// The properties are read on every upload, so a change affects only later uploads. The
			// same address serves as both hosts of the Zone.
			ServiceAddress address = new ServiceAddress(System.getProperty("qiniu.upload.url", UPLOAD_URL));
			// no DNS of Qiniu's own: host names are looked up by the system (or the proxy)
			Configuration.Builder builder = new Configuration.Builder().zone(new Zone(address, address)).dns(null);
			String proxyHost = System.getProperty("http.proxyHost");
			if (proxyHost != null && proxyHost.length() > 0) {
				// The proxy is turned on only by the host property. The port defaults to 80, and
				// the user name and password are empty.
				builder.proxy(new Proxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")), "", ""));
			}
			// The options set only the progress listener; the other arguments are null or false.
			UploadOptions options = new UploadOptions(null, null, false, new UploadProgressListener(this), null);
			new UploadManager(builder.build()).put(filePath, key, System.getProperty("qiniu.token", UPLOAD_TOKEN),
					new UploadCompleteListener(this), options);
		}
	}
}
