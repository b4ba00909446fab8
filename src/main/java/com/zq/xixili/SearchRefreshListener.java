package com.zq.xixili;

import android.widget.ListView;

class SearchRefreshListener implements com.handmark.pulltorefresh.library.f.f_2<ListView> {
	final search outer;

	SearchRefreshListener(search outer) {
		this.outer = outer;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.f<ListView> refreshView) {
		outer.pageNumber = 1;
		outer.requestData(outer.url, true, 1);
	}

	@Override
	public void b(com.handmark.pulltorefresh.library.f<ListView> refreshView) {
		outer.pageNumber++;
		outer.requestData(outer.url, true, 1);
	}

}
