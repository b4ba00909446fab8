// Stands in for the grid variant of the app's modified Android-PullToRefresh copy: a pull-to-refresh
// grid whose refreshable view is a HeaderGridView (the served library's own grid variant, which holds a plain GridView, is left out).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import lib.views.grid.header.HeaderGridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<HeaderGridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
		HeaderGridView grid = new HeaderGridView(context, attrs);
		grid.setId(R.id.gridview);
		return grid;
	}
}
