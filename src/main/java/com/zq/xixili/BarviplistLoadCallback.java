package com.zq.xixili;

class BarviplistLoadCallback extends com.c.a.e.a.d_2<String> {
	final Barviplist outer;
	private final int requestType;
	private final boolean refresh;

	BarviplistLoadCallback(Barviplist outer, int requestType, boolean refresh) {
		this.outer = outer;
		this.requestType = requestType;
		this.refresh = refresh;
	}

	@Override
	public void a(com.c.a.e.e<String> responseInfo) {
		if (requestType == 0) {
			outer.hideLoadingView();
		}
		outer.pullRefreshList.f();
		outer.onListResponse(refresh, responseInfo.a);
	}

	@Override
	public void a(com.c.a.d.c_2 error, String msg) {
		if (requestType == 0) {
			outer.hideLoadingView();
		}
		outer.pullRefreshList.f();
	}
}
