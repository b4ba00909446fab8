/*
 * Two-way pull listener for search results. Pulling down resets pageNumber to 1 and pulling up
 * advances it. Both then request url with refresh true and load mode 1, so SearchLoadCallback does
 * not touch the loading view.
 */
package com.zq.xixili;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final search outer;

	SearchRefreshListener(search outer) {
		this.outer = outer;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		outer.pageNumber = 1;
		outer.requestData(outer.url, true, 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		outer.pageNumber++;
		outer.requestData(outer.url, true, 1);
	}

}
