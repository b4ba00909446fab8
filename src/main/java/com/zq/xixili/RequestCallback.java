package com.zq.xixili;

import com.zq.xixili.util.CacheUtils;

class RequestCallback extends com.c.a.e.a.d_2<String> {
	final TogetherListFragment owner;
	private final boolean refresh;
	private final String url;

	RequestCallback(TogetherListFragment owner, boolean refresh, String url) {
		this.owner = owner;
		this.refresh = refresh;
		this.url = url;
	}

	@Override
	public void a(com.c.a.e.e<String> arg0) {
		owner.refreshList.f();
		owner.hideLoading();
		if (refresh) {
			if ("所有列表".equals(owner.listType)) {
				CacheUtils.saveCache(owner.context, url,
						arg0.a);
			}
		}
		owner.showList(refresh, arg0.a);

	}

	@Override
	public void a(com.c.a.d.c_2 arg0, String arg1) {
		owner.refreshList.f();
		owner.hideLoading();
	}

}
