package com.zq.xixili;

class SearchLoadCallback extends com.c.a.e.a.d_2<String> {
	final search outer;
	private final int requestType;
	private final boolean refresh;

	SearchLoadCallback(search outer, int requestType, boolean refresh) {
		this.outer = outer;
		this.requestType = requestType;
		this.refresh = refresh;
	}

	@Override
	public void a(com.c.a.e.e<String> responseInfo) {
		if (requestType == 0) {
			outer.hideLoadingView();
		}
		outer.listRefresh.f();
		outer.handleResponse(refresh, responseInfo.a);
	}

	@Override
	public void a(com.c.a.d.c_2 error, String msg) {
		if (requestType == 0) {
			outer.hideLoadingView();
		}
		outer.listRefresh.f();
	}
}
