// Stand-in for the sea_monster network library (bundled with RongCloud IMKit) com.sea_monster.network.ApiCallback: a request's outcome.
package com.sea_monster.network;

import com.sea_monster.exception.BaseException;

public interface ApiCallback {
	void onComplete(AbstractHttpRequest request, Object result);

	void onFailure(AbstractHttpRequest request, BaseException e);
}
