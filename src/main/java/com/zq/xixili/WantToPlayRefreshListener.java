package com.zq.xixili;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.f;

class WantToPlayRefreshListener implements f.f_2<ListView> {
	
	final WantToPlayFragment owner;
	
	WantToPlayRefreshListener(WantToPlayFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void a(
			f<ListView> refreshView) {
		owner.page = 1;
		owner.loadBars(owner.listUrl, true, 1);

	}

	@Override
	public void b(
			f<ListView> refreshView) {
		owner.page++;

		owner.loadBars(owner.listUrl, false, 1);
	}

}
