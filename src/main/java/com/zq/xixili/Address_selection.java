/*
 * Shows six fixed city names in a square grid, with at most one highlighted. initData sets the
 * layout and injects views, then initView fills cities, wraps them in AddressAdapter and installs
 * a click listener that is handed this activity. Each cell's look comes from the adapter's
 * selectedPosition.
 */
package com.zq.xixili;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseActivity;
import com.zq.xixili.view.SquareGridView;

import java.util.ArrayList;

public class Address_selection extends BaseActivity {
	private static final String ACTION_SEND_BROADCAST = "com.zq.addressselect.SENDBROADCAST";
	@ViewInject(R.id.gv)
	private SquareGridView gridView;
	ArrayList<String> cities = new ArrayList<String>();
	String selectedAddress = "";
	AddressAdapter adapter;

	@Override
	protected void initData() {
		this.setContentView(R.layout.address_selection);
		initTitleBar();
		// Injection has to come after setContentView, because the annotated gridView is looked up
		// in the inflated layout.
		ViewUtils.inject(this);
		titleView.setText(getString(R.string.address_selection_tilte));
	}

	@Override
	protected void initView() {
		cities.add("上海");
		cities.add("北京");
		cities.add("深圳");
		cities.add("杭州");
		cities.add("南京");
		cities.add("天津");
		adapter = new AddressAdapter(cities);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AddressItemClickListener(this));

	}

	@Override
	protected void onViewClicked(View v) {

	}

	class AddressAdapter extends BaseAdapter {
		/**
		 * -1 matches no position, so every cell starts plain until a selection is stored.
		 */
		private int selectedPosition = -1;
		private ArrayList<String> items;

		public void setItems(ArrayList<String> items) {
			this.items = items;
		}

		public AddressAdapter(ArrayList<String> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, so both branches below set the background and
			// text color for the current position.
			View v = LayoutInflater.from(context).inflate(
					R.layout.address_selecttion_item, null);
			TextView city = (TextView) v.findViewById(R.id.tx);
			city.setText(items.get(position));
			if (selectedPosition == position) {
				city.setBackgroundResource((R.drawable.bg2_orange_icon));
				city.setTextColor(Color.WHITE);
			} else {
				city.setBackgroundResource((R.drawable.bg2_fff_icon));
				city.setTextColor(getResources().getColor(R.color.my_balck_tx1));
			}
			return v;
		}

		/**
		 * Only records the index; a cell shows the change the next time getView runs for it.
		 */
		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}
	}
}
