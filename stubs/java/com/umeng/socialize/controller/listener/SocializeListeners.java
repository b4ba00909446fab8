// Stand-in for the Umeng Social SDK's SocializeListeners; UMAuthListener's method keeps the
// obfuscated name a(..) its caller com/umeng/socialize/weixin/a/e.java uses (onComplete).
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.g;

public class SocializeListeners {

	public interface UMAuthListener {
		void a(Bundle value, g platform);
	}
}
