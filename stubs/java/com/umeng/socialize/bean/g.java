// Stand-in for the Umeng share library's list of share targets, as weixin/a/e.java names it (bean.g):
// the WeChat chat and WeChat Moments targets that e.java tags a login answer with.
package com.umeng.socialize.bean;

public enum g {
	WEIXIN, WEIXIN_CIRCLE
}
