package com.zq.xixili;

import android.widget.ListView;

class BarviplistRefreshListener implements com.handmark.pulltorefresh.library.f.e<ListView> {
	final Barviplist outer;

	BarviplistRefreshListener(Barviplist outer) {
		this.outer = outer;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.f<ListView> refreshView) {
		outer.page++;
		outer.requestVipList(outer.listUrl, false, 1);

	}
}
