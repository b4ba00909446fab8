// Stand-in for the Umeng share library's background task, as weixin/a/e.java extends it (common.o):
// b() is the background work, a(result) takes its result.
package com.umeng.socialize.common;

public abstract class o<Result> {

	protected abstract Result b();

	protected void a(Result result) {
	}
}
