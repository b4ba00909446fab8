package com.zq.xixili;

import com.c.a.d.c_2;
import com.c.a.e.a.d_2;
import com.c.a.e.e;

class PageLoadCallback extends d_2<String> {

	private final int loadMode;
	private final boolean replace;
	
	final BarDetailFragment owner;
	
	PageLoadCallback(BarDetailFragment owner, int loadMode, boolean replace) {
		this.owner = owner;
		this.loadMode = loadMode;
		this.replace = replace;
	}

    @Override
    public void a(e<String> e) {
    	if (loadMode == 0) {
    		owner.hideLoading();
    	}
    	owner.pullRefreshList.f();
        owner.fillBarDetail(replace, e.a);
    }

    @Override
    public void a(c_2 error, String msg) {
    	if (loadMode == 0) {
    		owner.hideLoading();
    	}
    	owner.pullRefreshList.f();
    }

}
