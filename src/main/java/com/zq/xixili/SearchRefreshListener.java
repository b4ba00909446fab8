package com.zq.xixili;

import android.widget.ListView;

class SearchRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
	final search outer;

	SearchRefreshListener(search outer) {
		this.outer = outer;
	}

	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		outer.pageNumber = 1;
		outer.requestData(outer.url, true, 1);
	}

	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		outer.pageNumber++;
		outer.requestData(outer.url, true, 1);
	}

}
