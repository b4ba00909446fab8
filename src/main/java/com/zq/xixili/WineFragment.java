/*
 * Builds a wine page view: a pull-to-refresh grid with a header view and five sort buttons, backed
 * by a list of number strings. createView inflates the layouts and wires the grid, and initData
 * prepares the icons, the nine starting items, the adapter and the listeners. initView applies the
 * sort state and button looks for a given button id. Each pull runs LoadMoreTask, which waits two
 * seconds off the main thread and then appends the next number.
 */
package com.zq.xixili;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zq.xixili.base.BaseView;

import java.util.LinkedList;

import lib.views.grid.header.HeaderGridView;

/**
 * initData reads gridView and the injected buttons, which exist only once createView has run.
 */
public class WineFragment extends BaseView{
	/**
	 * 0 is default, 1 sales, 2 discount, 3 price and 4 sort_shaicha, as set by initView.
	 */
	private int sortType = 0;//排序类型
	/**
	 * Each toggle flips on every tap of its button: state 0 shows the descending icon and becomes
	 * 1, and state 1 shows the ascending icon and becomes 0.
	 */
	private int ordernumState = 0;//小=0 大=1
	private int discountState = 0;//小=0 大=1
	/**
	 * Price starts at 1, so its first tap shows the ascending icon and sets 0, unlike the other
	 * two toggles.
	 */
	private int priceState = 1;//小=0 大=1
	private int refreshMode = 1;
	
	
	@ViewInject(R.id.pull_refresh_grid) private PullToRefreshGridView refreshGrid;
	private HeaderGridView gridView;
	@ViewInject(R.id.sort_ordernum) private Button ordernumButton;//销量
	@ViewInject(R.id.sort_discount) private Button discountButton;//折扣
	@ViewInject(R.id.sort_price) private Button priceButton;//价格
	@ViewInject(R.id.sort_default) private Button defaultButton;//默认
	@ViewInject(R.id.sort_shaicha) private Button shaichaButton;
	private View headerView;//顶部
	private LinkedList<String> items;
	private ArrayAdapter<String> adapter;
	/**
	 * Size of the starting list and the next number to append. loadItems makes "0" to "8", and
	 * each LoadMoreTask appends the current value, then raises it.
	 */
	private int itemCount = 9;
	private Drawable ascIcon;
	private Drawable descIcon;
	private Drawable defaultIcon;
	public WineFragment(Context context) {
		super(context);
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View mainView = inflater.inflate(R.layout.winepage, null);
		headerView = inflater.inflate(R.layout.topview1, null);
		initTitleBar(mainView);
		// Both layouts are injected, so each @ViewInject field can be found in either the page
		// layout or the header layout.
		ViewUtils.inject(this, mainView);
		ViewUtils.inject(this, headerView);
		
		titleView.setText(context.getString(R.string.tab_wine));
		rightView.setVisibility(View.VISIBLE);
		rightView.setText("购物车");
		// Adapter, header and selector go on the inner HeaderGridView, while pull mode and refresh
		// completion go on the refreshGrid wrapper.
		gridView = refreshGrid.getRefreshableView();
		gridView.addHeaderView(headerView);
		refreshGrid.setScrollingWhileRefreshingEnabled(true);// 刷新时允许滚动
		
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); //透明选择器

		return mainView;
	}

	@Override
	public void initData() {
		ascIcon = context.getResources().getDrawable(R.drawable.icon_asc);
		// setCompoundDrawables draws with each drawable's bounds, so every icon gets bounds of its
		// minimum size before it is placed on a button.
		ascIcon.setBounds(0, 0, ascIcon.getMinimumWidth(),ascIcon.getMinimumHeight());
		descIcon = context.getResources().getDrawable(R.drawable.icon_desc);
		descIcon.setBounds(0, 0, descIcon.getMinimumWidth(),descIcon.getMinimumHeight());
		defaultIcon = context.getResources().getDrawable(R.drawable.icon_ascdefault);
		defaultIcon.setBounds(0, 0, defaultIcon.getMinimumWidth(),defaultIcon.getMinimumHeight());
		// items must exist before the adapter is built, because the ArrayAdapter wraps the same
		// list that addItem later appends to.
		loadItems();
		adapter = new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1, items);
		gridView.setAdapter(adapter);
		// Both pull directions run the same task, so pulling down also appends one item instead of
		// reloading.
		refreshGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<HeaderGridView> refreshView) {
				new LoadMoreTask().execute();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<HeaderGridView> refreshView) {
				new LoadMoreTask().execute();
			}
		});
		// Taps on grid cells are accepted and ignored.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}});

		// All five sort buttons send their clicks to this object.
		ordernumButton.setOnClickListener(this);
		discountButton.setOnClickListener(this);
		priceButton.setOnClickListener(this);
		defaultButton.setOnClickListener(this);
		shaichaButton.setOnClickListener(this);
	}
	

	@Override
	protected void initView(View view) {
		// For a sort button id, the tapped button turns red, the others turn black, and the other
		// toggles reset. An id that is not listed changes nothing.
		switch (view.getId()) {
		case R.id.sort_ordernum:
			//拿到当前是大还是小，如果是大，点击变小，小了变大
			sortType = 1;
			discountState = 0;
			priceState = 1;
			if(ordernumState == 0){//当前是小
				ordernumButton.setCompoundDrawables(null, null, descIcon, null);
				ordernumState = 1;
			}else if (ordernumState == 1) {//当前是大
				ordernumButton.setCompoundDrawables(null, null, ascIcon, null);
				ordernumState = 0;
			}
			// The other two sortable buttons return to the neutral icon, matching their reset
			// states.
			discountButton.setCompoundDrawables(null, null, defaultIcon, null);
			priceButton.setCompoundDrawables(null, null, defaultIcon, null);
			ordernumButton.setTextColor(context.getResources().getColor(R.color.my_red_bottom_tx_press));
			discountButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			priceButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			defaultButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			shaichaButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			break;
		case R.id.sort_discount:
			// refreshMode goes back to 1 and both pull directions are enabled for this sort.
			refreshMode = 1;
			refreshGrid.setMode(Mode.BOTH);
			sortType = 2;
			ordernumState = 0;
			priceState = 1;
			if(discountState == 0){
				discountButton.setCompoundDrawables(null, null, descIcon, null);
				discountState = 1;
			}else  if(discountState == 1){
				discountButton.setCompoundDrawables(null, null, ascIcon, null);
				discountState = 0;
			}
			ordernumButton.setCompoundDrawables(null, null, defaultIcon, null);
			priceButton.setCompoundDrawables(null, null, defaultIcon, null);
			ordernumButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			discountButton.setTextColor(context .getResources().getColor(R.color.my_red_bottom_tx_press));
			priceButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			defaultButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			shaichaButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			break;
		case R.id.sort_price:
			refreshMode = 1;
			refreshGrid.setMode(Mode.BOTH);
			sortType = 3;
			ordernumState = 0;
			discountState = 0;
			if(priceState == 0){
				priceButton.setCompoundDrawables(null, null, descIcon, null);
				priceState = 1;
			}else  if(priceState == 1){
				priceButton.setCompoundDrawables(null, null, ascIcon, null);
				priceState = 0;
			}
			ordernumButton.setCompoundDrawables(null, null, defaultIcon, null);
			discountButton.setCompoundDrawables(null, null, defaultIcon, null);
			ordernumButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			discountButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			priceButton.setTextColor(context .getResources().getColor(R.color.my_red_bottom_tx_press));
			defaultButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			shaichaButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			break;
		case R.id.sort_default://恢复默认排序，重置各按钮的排序状态
			// Restores the starting values of all three toggles, including price at 1, and shows
			// the neutral icon on each.
			refreshMode = 1;
			refreshGrid.setMode(Mode.BOTH);
			sortType = 0;
			ordernumState = 0;
			discountState = 0;
			priceState = 1;
			ordernumButton.setCompoundDrawables(null, null, defaultIcon, null);
			discountButton.setCompoundDrawables(null, null, defaultIcon, null);
			priceButton.setCompoundDrawables(null, null, defaultIcon, null);
			ordernumButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			discountButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			priceButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			defaultButton.setTextColor(context.getResources().getColor(R.color.my_red_bottom_tx_press));
			shaichaButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			break;
		// This case changes only sortType and the colors; the toggle states and icons keep their
		// last values.
		case R.id.sort_shaicha:
			refreshMode = 1;
			refreshGrid.setMode(Mode.BOTH);
			sortType = 4;
			ordernumButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			discountButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			priceButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			defaultButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			shaichaButton.setTextColor(context.getResources().getColor(R.color.my_red_bottom_tx_press));
			break;

		default:
			break;
		}
		
	}

	/**
	 * Creates a new list holding "0" up to itemCount - 1, which is nine entries for the default of
	 * 9.
	 */
	private void loadItems() {
		items = new LinkedList<String>();
		for (int i = 0; i < itemCount; i++) {
			items.add(i + "");
		}
	}

	/**
	 * doInBackground runs loadMore off the main thread, then onPostExecute runs addItem on it with
	 * the returned string.
	 */
	class LoadMoreTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			return loadMore(params);
		}

		@Override
		protected void onPostExecute(String result) {
			addItem(result);
		}

		protected String loadMore(Void... params) {
			try {
				// The result is delayed by about two seconds; an interrupt only ends the wait
				// early, and the item is still returned.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			// Post-increment returns the current count and then raises it: with itemCount 9 this
			// returns "9" and leaves 10.
			return (itemCount++) + "";
		}

		protected void addItem(String item) {
			items.add(item);
			adapter.notifyDataSetChanged();
			// The pull indicator is stopped only after the new item has reached the adapter.
			refreshGrid.onRefreshComplete();
		}
	}

}
