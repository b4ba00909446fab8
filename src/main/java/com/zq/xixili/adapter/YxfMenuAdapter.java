/*
 * Inflates the item_yxf layout when no recycled row is given and returns the row as is, so no Menu
 * data is bound to it.
 */
package com.zq.xixili.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zq.xixili.base.BaseListAdapter;
import com.zq.xixili.R;
import com.zq.xixili.bean.Menu;

import java.util.List;

/**
 * item_yxf 布局的列表适配器
 */
public class YxfMenuAdapter extends BaseListAdapter<Menu> {

	public YxfMenuAdapter(Context context, List<Menu> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_yxf, null);
		}
		return convertView;
	}
}
