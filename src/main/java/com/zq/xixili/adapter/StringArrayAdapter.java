/*
 * Adapter over a String array with an optional parallel array of icon resource ids. Each row
 * inflates item_choose, shows the text and sets the image only when icons were given. getItem
 * returns the same string as getItemText, and the item id is the position.
 */
package com.zq.xixili.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.frame.util.ViewHolder;
import com.zq.xixili.R;

/**
 * String数组适配器
 */
public class StringArrayAdapter extends BaseAdapter {

	private Context context;
	/**
	 * 所要显示的项
	 */
	private String[] items;
	/**
	 * icon
	 */
	private int[] icons;

	@Override
	public Object getItem(int position) {
		return getItemText(position);
	}

	public StringArrayAdapter(String[] thingArray, Context context) {
		this.context = context;
		this.items = thingArray;
	}

	/**
	 * icons is indexed by the same position as items, so it needs at least as many entries as
	 * thingArray, or getView throws ArrayIndexOutOfBoundsException.
	 */
	public StringArrayAdapter(String[] thingArray, int icons[], Context context) {
		this.context = context;
		this.items = thingArray;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_choose, null);
		}
		TextView tv = ViewHolder.get(convertView,
				R.id.item_choose_tv_name);
		// Without icons, the image view is left as the layout or a recycled row left it.
		if (this.icons != null) {
			ImageView iv = ViewHolder.get(convertView,
					R.id.item_choose_img);
			iv.setImageResource(icons[position]);
		}
		tv.setText(getItemText(position));
		return convertView;
	}
	
	public String getItemText(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
