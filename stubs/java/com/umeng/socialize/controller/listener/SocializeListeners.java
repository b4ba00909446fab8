// Stand-in for the Umeng share library's listeners: UMAuthListener gets a WeChat login answer and the target
// it came from, through the method a(..) that its caller weixin/a/e.java calls.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.g;

public class SocializeListeners {

	public interface UMAuthListener {
		void a(Bundle value, g platform);
	}
}
