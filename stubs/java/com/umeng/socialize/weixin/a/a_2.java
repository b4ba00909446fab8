// Stand-in for the Umeng share library's WeChat handler, as weixin/a/e.java uses it (weixin.a.a_2):
// U is the listener that gets a WeChat login answer, k is set when sharing to WeChat Moments,
// a(String) turns a WeChat JSON answer into a Bundle.
package com.umeng.socialize.weixin.a;

import android.os.Bundle;

import com.umeng.socialize.controller.listener.SocializeListeners;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class a_2 {

	public SocializeListeners.UMAuthListener U;
	public boolean k;

	/** Each top-level field of the JSON answer becomes a string entry of the Bundle. */
	public Bundle a(String json) {
		Bundle bundle = new Bundle();
		if (json == null) {
			return bundle;
		}
		try {
			JSONObject object = new JSONObject(json);
			Iterator<?> keys = object.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				bundle.putString(key, object.optString(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bundle;
	}
}
