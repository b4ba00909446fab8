/*
 * A generic list adapter. getView inflates the item layout only when no recycled row is given,
 * stores a ViewHolder in the row's tag, and hands the holder and the item to the subclass's
 * bindView. The holder caches child views by id, so repeated binds of a reused row skip
 * findViewById. Subclasses only implement bindView.
 */
package com.zq.xixili.rong.photo;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 通用适配器：子类在bindView中通过ViewHolder填充每一项
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> datas;
	private int itemLayoutId;

	public BaseListAdapter(Context context, List<T> datas, int itemLayoutId) {
		this.context = context;
		this.datas = datas;
		this.itemLayoutId = itemLayoutId;
	}

	public abstract void bindView(ViewHolder holder, T obj);

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list never asks getView or getItem for a position.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public T getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with the parent but attachToRoot false gives the row the parent's layout
			// params without adding it; the list adds the row itself.
			convertView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the holder set when it was inflated, as long as nothing else
			// overwrites its tag.
			holder = (ViewHolder) convertView.getTag();
		}
		bindView(holder, getItem(position));
		return convertView;
	}

	public class ViewHolder {
		private final View convertView;
		private final SparseArray<View> views = new SparseArray<View>();

		ViewHolder(View convertView) {
			this.convertView = convertView;
		}

		public View getView(int id) {
			View v = views.get(id);
			// A null stored under an id also misses here, so an id absent from the row costs a
			// findViewById on every call.
			if (v == null) {
				v = convertView.findViewById(id);
				views.put(id, v);
			}
			return v;
		}

		public void setText(int id, String text) {
			((TextView) getView(id)).setText(text);
		}

		public void setImageResource(int id, int resId) {
			((ImageView) getView(id)).setImageResource(resId);
		}

		/** 本地图片，异步加载 */
		public void setImage(int id, String path) {
			// Goes through the shared ImageLoader, which tags the view with the path so a late
			// result for a recycled row is not drawn.
			ImageLoader.getInstance().loadImage(path, (ImageView) getView(id));
		}
	}
}
