/*
 * Gives subclasses the count, item and id parts of an Android list adapter over a list it does not
 * own, and leaves getView to them.
 */
package com.zq.xixili.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over the host's own list: the host adds to or clears that list and then calls
 * notifyDataSetChanged. V is the kind of view the adapter is shown in. Subclasses name the list
 * and the context in several ways, so each name is kept here and all point at the same objects.
 */
public abstract class BaseSharedListAdapter<T, V> extends BaseAdapter {

	protected Context context, mContext, ctx;
	protected List<T> items, mListData, list, data, dataList;

	public BaseSharedListAdapter(Context context, List<T> list) {
		this.context = this.mContext = this.ctx = context;
		this.items = this.mListData = this.list = this.data = this.dataList = list;
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty list.
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when items are added or removed before it.
		return position;
	}
}
