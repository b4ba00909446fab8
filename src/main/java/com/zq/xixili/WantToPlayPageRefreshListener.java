/*
 * Turns the pull gestures of WantToPlayPage's list into list requests: pulling down reloads from
 * page 1, and pulling up asks for the next page.
 */
package com.zq.xixili;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WantToPlayPageRefreshListener
	implements PullToRefreshBase.OnRefreshListener2<ListView>
{
	final WantToPlayPage owner;

	WantToPlayPageRefreshListener(WantToPlayPage wantToPlayPage)
	{
		owner = wantToPlayPage;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		owner.pageIndex = 1;
		owner.requestPlayList(owner.listUrl, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Bumped before the request, so requestPlayList reads the page it should load.
		owner.pageIndex++;
		owner.requestPlayList(owner.listUrl, false);
	}
}
