// Stand-in for the Umeng Social SDK's SHARE_MEDIA (obfuscated bean.g, as e.java names it).
package com.umeng.socialize.bean;

public enum g {
	WEIXIN, WEIXIN_CIRCLE
}
