// Stand-in for the Umeng Social SDK's UMAsyncTask (obfuscated common.o, as e.java names it):
// b() is the background work, a(result) takes its result.
package com.umeng.socialize.common;

public abstract class o<Result> {

	protected abstract Result b();

	protected void a(Result result) {
	}
}
