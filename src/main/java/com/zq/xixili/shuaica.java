/*
 * Drink filter screen with three single-choice grids. Price ranges are built locally, while
 * categories and brands come from POST requests whose callbacks handle the responses. Grid taps go
 * to separate listener classes that hold this activity, and each grid uses a PackageAdapter that
 * tracks one selected position. The confirm button reads each selection into brand, category and
 * min/max price extras, returns them with result code 201 and closes the screen.
 */
package com.zq.xixili;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseActivity;
import com.zq.xixili.bean.Package_selection_personbean;
import com.zq.xixili.view.SquareGridView;

import java.util.ArrayList;

public class shuaica extends BaseActivity {
	@ViewInject(R.id.gv)
	private SquareGridView priceGrid;
	@ViewInject(R.id.gv1)
	SquareGridView categoryGrid;
	@ViewInject(R.id.gv2)
	SquareGridView brandGrid;
	private ArrayList<Package_selection_personbean> priceList = new ArrayList<Package_selection_personbean>();
	ArrayList<Package_selection_personbean> categoryList = new ArrayList<Package_selection_personbean>();
	ArrayList<Package_selection_personbean> brandList = new ArrayList<Package_selection_personbean>();
	@ViewInject(R.id.package_selecttion_sure)
	private Button sureButton;
	PackageAdapter priceAdapter;
	PackageAdapter categoryAdapter;
	PackageAdapter brandAdapter;
	private String minPrice = "";
	private String maxPrice = "";
	private String categoryId = "";
	private String brandId = "";

	@Override
	protected void initData() {
		// The layout must be set before ViewUtils.inject, which fills the @ViewInject grid and
		// button fields from it.
		setContentView(R.layout.shuaica);
		initTitleBar();
		ViewUtils.inject(this);
		titleView.setText("酒水筛选");
	}

	@Override
	protected void initView() {
		// Both requests are only started here; their responses arrive later through
		// ShuaicaCategoryCallback and ShuaicaBrandCallback.
		loadCategories();

		loadBrands();

		// Five fixed price ranges; each entry holds a label plus two bound strings that
		// onViewClicked reads back through getMin and getMax.
		priceList.add(new Package_selection_personbean("1000元以内", "1000", "0"));
		priceList.add(new Package_selection_personbean("1K-3K以内", "3000", "1000"));
		priceList.add(new Package_selection_personbean("3K-5K元以内", "5000",
				"3000"));
		priceList.add(new Package_selection_personbean("5K-10K元以内", "10000",
				"5000"));
		priceList.add(new Package_selection_personbean("一万以上", "", "10001"));
		priceAdapter = new PackageAdapter(priceList);
		priceGrid.setAdapter(priceAdapter);
		priceGrid
				.setOnItemClickListener(new ShuaicaPriceItemClickListener(
						shuaica.this));
		categoryGrid
				.setOnItemClickListener(new ShuaicaCategoryItemClickListener(
						shuaica.this));
		brandGrid
				.setOnItemClickListener(new ShuaicaBrandItemClickListener(
						shuaica.this));

		sureButton.setOnClickListener(this);
	}

	private void loadBrands() {
		RequestParams params = new RequestParams();
		sendRequest(HttpRequest.HttpMethod.POST, "http://www.barapp.example/api/brandAction.do?action=list", params,
				new ShuaicaBrandCallback(shuaica.this));
	}

	private void loadCategories() {
		RequestParams params = new RequestParams();
		sendRequest(HttpRequest.HttpMethod.POST, "http://www.barapp.example/api/productcategoryAction.do?action=list",
				params, new ShuaicaCategoryCallback(shuaica.this));
	}

	@Override
	protected void onViewClicked(View v) {
		switch (v.getId()) {
		case R.id.package_selecttion_sure:
			{
			// A null adapter leaves the field at its previous value, which starts as "", while a
			// selection of -1 clears it to "". Price takes both bounds of the chosen range.
			if (priceAdapter != null) {
				if (priceAdapter.getSelectedPosition() == -1)
				{
					minPrice = "";
					maxPrice = "";
				} else {
					minPrice = priceList.get(priceAdapter.getSelectedPosition())
							.getMin();
					maxPrice = priceList.get(priceAdapter.getSelectedPosition())
							.getMax();
				}
			}
			if (categoryAdapter != null) {
				if (categoryAdapter.getSelectedPosition() == -1) {
					categoryId = "";
				} else {
					// For categories and brands, the id sent back is the getMax value of the
					// selected entry.
					categoryId = categoryList.get(
							categoryAdapter.getSelectedPosition()).getMax();
				}
			}
			if (brandAdapter != null) {
				if (brandAdapter.getSelectedPosition() == -1) {
					brandId = "";
				} else {
					brandId = brandList
							.get(brandAdapter.getSelectedPosition()).getMax();
				}
			}
			Intent intent = new Intent();
			intent.putExtra("brand", brandId);// 品牌
			intent.putExtra("category", categoryId);// 类型
			intent.putExtra("price_min", minPrice);// 最小值
			intent.putExtra("price_max", maxPrice);// 最大值
			// The caller receives the filter only with result code 201; all four extras are set on
			// this path, possibly to empty strings.
			setResult(201, intent);
			finish();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 单选适配器
	 */
	class PackageAdapter extends BaseAdapter {

		private ArrayList<Package_selection_personbean> items;
		/**
		 * -1 means nothing is selected; onViewClicked maps it to empty strings.
		 */
		private int selectedPosition = -1;

		public PackageAdapter(ArrayList<Package_selection_personbean> items) {
			this.items = items;
		}

		/**
		 * Replaces the backing list without notifying, so the grid shows the new items only when
		 * notifyDataSetChanged is called or it rebinds.
		 */
		public void setItems(ArrayList<Package_selection_personbean> items) {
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
			// A fresh view is inflated for every position, ignoring convertView, so the highlight
			// is always recomputed from selectedPosition.
			View view = LayoutInflater.from(context).inflate(
					R.layout.package_selecttion_item1, null);
			TextView content = (TextView) view.findViewById(R.id.tx);
			content.setText(items.get(position).getName());
			if (selectedPosition == position) {
				content.setBackgroundResource(R.drawable.bg2_orange_icon);
				content.setTextColor(Color.WHITE);
			} else {
				content.setBackgroundResource(R.drawable.bg2_fff_icon);
				content.setTextColor(getResources().getColor(
						R.color.my_balck_tx1));
			}
			return view;
		}

		/**
		 * Only records the index; the highlight changes on screen after the grid next calls
		 * getView, for example after notifyDataSetChanged.
		 */
		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}
	}
}
