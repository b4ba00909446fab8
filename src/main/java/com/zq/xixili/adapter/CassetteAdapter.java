/*
 * Binds each Cassette to a row that shows its deck date, its week number and a check box that is
 * checked when isFull is the string "1". toggleFull flips that flag on the item and refreshes the
 * list, so getView redraws the box.
 */
package com.zq.xixili.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zq.xixili.base.BaseListAdapter;
import com.frame.util.ViewHolder;
import com.zq.xixili.R;
import com.zq.xixili.bean.CassetteBean.Cassette;

import java.util.List;

/**
 * 卡座适配器
 */
public class CassetteAdapter extends BaseListAdapter<Cassette> {

	public CassetteAdapter(Context context, List<Cassette> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list offers no recycled view. All three fields are
		// rebound below on every call, so a recycled row shows the current item.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_cassette, null);
		}
		TextView timeTv = ViewHolder.get(convertView,
				R.id.item_cassette_tv_time);
		TextView dayTv = ViewHolder
				.get(convertView, R.id.item_cassette_tv_day);
		CheckBox checkBox = ViewHolder.get(convertView,
				R.id.item_cassette_cb);
		Cassette cassette = getItem(position);
		timeTv.setText(cassette.getDeckDate());
		dayTv.setText(cassette.getWeekNum());
		// Any isFull value other than "1", including null, shows as unchecked.
		checkBox.setChecked("1".equals(cassette.getIsFull()));
		return convertView;
	}

	public void toggleFull(final int position) {
		Cassette cassette = getItem(position);
		// Writes "1" unless the current value is "1", so a null or unknown flag becomes "1". The
		// change stays on the item object.
		getItem(position).setIsFull(
				"1".equals(cassette.getIsFull()) ? "0" : "1");
		notifyDataSetChanged();
	}
}
