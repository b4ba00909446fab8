/*
 * Lists a bar's drinks in a pull-to-refresh grid whose header row holds the sort and filter
 * buttons. Every sort or filter change resets page to 1 and calls loadWines. loadWines builds a
 * POST from the shared state fields (sortType and its sort string, the brand, category and price
 * filters, page and barId) and hands the reply to WineListLoadCallback. The sort buttons toggle
 * per-column direction flags and repaint icons and text colours, so only the active column is
 * highlighted. Filter values come back from shuaica through onActivityResult, and each grid cell
 * can add one unit of its drink to the cart through addToCart.
 */
package com.zq.xixili;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.zq.xixili.base.BaseActivity;
import com.zq.xixili.base.BaseSharedListAdapter;
import com.zq.xixili.bean.Winelistbean;
import com.zq.xixili.util.SharedPrefs;

import lib.views.grid.header.HeaderGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒水列表
 */

public class Winelist extends BaseActivity {
	
	private Button shaichaSortButton;
	private Button defaultSortButton;
	private Button priceButton;
	private Button discountButton;
	private Button orderNumButton;
	private Drawable descIcon;
	private Drawable ascIcon;
	private Drawable defaultIcon;
	private String name = "";
	private String barId = "";
	/**
	 * Also 0 for the default order and 4 after sort_shaicha; loadWines sends a sort value only for
	 * 1 to 3.
	 */
	private int sortType = 0;//筛选方式 1代表销量，2代表让利，3代表价格
	/**
	 * Each flag flips on every click of its button, and the value after the flip picks the sort
	 * string, so sales and rebate go descending first.
	 */
	private int orderNumState = 0;//0代表从低到高，1代表从高到低
	private int discountState = 0;//0代表从低到高，1代表从高到低
	/**
	 * Starts at 1, unlike the other two, so the first price click sorts ascending.
	 */
	private int priceState = 1;//0代表从低到高，1代表从高到低
	
	// 定义PullToRefreshGridView
	@ViewInject(R.id.pull_refresh_grid)
	PullToRefreshGridView gridView;


	//页面上的控件
	@ViewInject(R.id.tx_title_wine)
	private TextView titleText;
	@ViewInject(R.id.shopping_btn_wine)
	private Button shoppingButton;
	@ViewInject(R.id.imgbtn_back_wine)
	private ImageButton wineBackButton;

	WineAdapter adapter;
	/**
	 * Sent as "p"; every sort or filter change resets it to 1.
	 */
	int page = 1;
	/**
	 * loadWines reads it only for page-1 requests, choosing the full loading view for 0 and a
	 * progress dialog otherwise.
	 */
	int refreshMode = 0;//刷新模式。0代表下拉刷新，1代表上拉刷新
	ArrayList<Winelistbean.winelist>wines = new ArrayList<Winelistbean.winelist>();
	ArrayList<Winelistbean.winelist>moreWines = new ArrayList<Winelistbean.winelist>();

	private HeaderGridView wineListView;
	
	/**
	 * Last string chosen per column; a column keeps its string after another column is picked, and
	 * loadWines sends only the one that matches sortType.
	 */
	private String salesSort = "";
	private String rebateSort = "";
	private String priceSort = "";
	
	private View headerView;
	/**
	 * Filled from the result of shuaica; null or empty values are left out of the request.
	 */
	String brandId;
	String categoryId;
	String minPrice;
	String maxPrice;
	
	@Override
	protected void initData() {
		setContentView(R.layout.winelist);
		ViewUtils.inject(this);
		// The sort buttons live in this inflated header, not in the injected layout, so they are
		// looked up from it.
		headerView = View.inflate(context, R.layout.topview3, null);
		orderNumButton = (Button) headerView.findViewById(R.id.sort_ordernum);
		discountButton = (Button) headerView.findViewById(R.id.sort_discount);
		priceButton = (Button) headerView.findViewById(R.id.sort_price);
		defaultSortButton = (Button) headerView.findViewById(R.id.sort_default);
		shaichaSortButton = (Button) headerView.findViewById(R.id.sort_shaicha);
		
		titleText.setText(context.getString(R.string.tab_wine));
		shoppingButton.setText("购物车");
		
		wineListView = gridView.getRefreshableView();
		// The header is added to the refreshable grid, so it scrolls above the drink cells.
		wineListView.addHeaderView(headerView);
		gridView.setScrollingWhileRefreshingEnabled(true);
		// A transparent selector hides the default pressed highlight on cells.
		wineListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		// barId is posted with every list request. A missing "name" extra is not equal to "", so
		// setText(null) runs and leaves the title empty.
		name = intent.getStringExtra("name");
		barId = intent.getStringExtra("barid");
		if (!"".equals(name)) {
			titleText.setText(name);
		}
		// setCompoundDrawables draws each drawable at its own bounds, so each icon is given its
		// minimum size here before any button uses it.
		ascIcon = context.getResources().getDrawable(R.drawable.icon_asc);
		// 设置边界
		ascIcon.setBounds(0, 0, ascIcon.getMinimumWidth(),
				ascIcon.getMinimumHeight());
		descIcon = context.getResources().getDrawable(R.drawable.icon_desc);
		descIcon.setBounds(0, 0, descIcon.getMinimumWidth(),
				descIcon.getMinimumHeight());

		defaultIcon = context.getResources().getDrawable(R.drawable.icon_ascdefault);// 默认状态
		defaultIcon.setBounds(0, 0, defaultIcon.getMinimumWidth(),
				defaultIcon.getMinimumHeight());
		
		//请求酒列表数据
		loadWines(true,1);
		// Pull gestures go to WineListRefreshListener and cell taps to WineItemClickListener, both
		// bound to this activity.
		gridView.setOnRefreshListener(new WineListRefreshListener(this));
		wineListView.setOnItemClickListener(new WineItemClickListener(this));
		
		orderNumButton.setOnClickListener(this);
		discountButton.setOnClickListener(this);
		priceButton.setOnClickListener(this);
		defaultSortButton.setOnClickListener(this);
		shaichaSortButton.setOnClickListener(this);
		shoppingButton.setOnClickListener(this);
		wineBackButton.setOnClickListener(this);
	}


	void loadWines(boolean refresh,int needPage){
		// needPage only picks the loading indicator for a first-page request; the page actually
		// sent is the page field.
		if (needPage == 1) {
			if (refreshMode == 0) {
				showLoadingView();
			}else{
				showProgressDialog();
			}
		}
		RequestParams params = new RequestParams();
		// With sortType 0 or 4 no sort parameter is added at all.
		if (sortType != 0) {
			if (sortType == 1) {
				params.addBodyParameter("sort", salesSort);
			} else if (sortType == 2) {
				params.addBodyParameter("sort", rebateSort);
			}else if (sortType == 3) {
				params.addBodyParameter("sort", priceSort);
			}
		}
		if (brandId != null && !"".equals(brandId)) {
			params.addBodyParameter("brandid", brandId);
		}
		if (categoryId != null && !"".equals(categoryId)) {
			params.addBodyParameter("categoryid", categoryId);
		}
		if (minPrice != null && !"".equals(minPrice)) {
			params.addBodyParameter("minprice", minPrice);
		}
		if (maxPrice != null && !"".equals(maxPrice)) {
			params.addBodyParameter("maxprice", maxPrice);
		}
		// Every request asks for paging with 20 items per page; with page 3 the server gets p=3.
		params.addBodyParameter("need_page", "1");
		params.addBodyParameter("p", page+"");
		params.addBodyParameter("per", "20");
		params.addBodyParameter("barid", barId);
		
		// The refresh flag is passed on to WineListLoadCallback together with this activity.
		sendRequest(HttpMethod.POST, "http://www.shop-server.example/app/drinksAction.do?action=list", params,new WineListLoadCallback(this,refresh));
	}
	
	
	@Override
	protected void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.sort_default:
			//每次重新筛选都需要从第一页启动请求,恢复到可下拉上拉的状态
			page = 1;
			gridView.setMode(PullToRefreshBase.Mode.BOTH);//设置PullToRefreshGridView支持下拉和上拉
			//选择排序方式
			sortType = 0;
			// Direction flags go back to their start values, with price at 1, so the next price
			// click sorts ascending again.
			orderNumState = 0;
			discountState = 0;
			priceState = 1;
			

			// 设置图标
			orderNumButton.setCompoundDrawables(null, null, defaultIcon, null);
			// All three columns show the neutral arrow after a reset.
			discountButton.setCompoundDrawables(null, null, defaultIcon, null);
			priceButton.setCompoundDrawables(null, null, defaultIcon, null);
			// 设置字体颜色
			orderNumButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			discountButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			priceButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			defaultSortButton.setTextColor(context.getResources().getColor(R.color.my_red_bottom_tx_press));
			shaichaSortButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			
			loadWines(true,1);
			
			break;
		case R.id.sort_ordernum://根据销量排序
			//每次重新筛选都需要从第一页启动请求
			page = 1;
			//选择排序方式
			sortType = 1;
			// Picking sales resets the other two flags, so returning to rebate or price starts
			// again from its first direction.
			discountState = 0;
			priceState = 1;
			// Starting from 0, the first click shows the down arrow, sets 1 and sends "salesdesc";
			// the next click sends "salesasc" and sets 0.
			if (orderNumState == 0) {
				// 设置图标
				orderNumButton.setCompoundDrawables(null, null, descIcon,null);
				orderNumState = 1;
				salesSort = "salesdesc";
			} else if (orderNumState == 1) {
				// 设置图标
				orderNumButton.setCompoundDrawables(null, null, ascIcon,null);
				orderNumState = 0;
				salesSort = "salesasc";
			}
			
			// 设置图标
			discountButton.setCompoundDrawables(null, null, defaultIcon, null);
			priceButton.setCompoundDrawables(null, null, defaultIcon, null);
			// 设置字体颜色
			orderNumButton.setTextColor(context.getResources().getColor(R.color.my_red_bottom_tx_press));
			discountButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			priceButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			defaultSortButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			shaichaSortButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			
			loadWines(true,1);//发出请求

			break;
		case R.id.sort_discount://根据折扣（让利）排序
			//每次重新筛选都需要从第一页启动请求,恢复到可下拉上拉的状态
			page = 1;
			gridView.setMode(PullToRefreshBase.Mode.BOTH);//设置PullToRefreshGridView支持下拉和上拉
			//选择排序方式
			sortType = 2;
			orderNumState = 0;
			priceState = 1;
			// Same toggle as sales: the first click sends "rebatedesc" and the next one
			// "rebateasc".
			if (discountState == 0) {
				// 设置图标
				discountButton.setCompoundDrawables(null, null, descIcon,null);
				discountState = 1;
				rebateSort = "rebatedesc";
			} else if (discountState == 1) {
				// 设置图标
				discountButton.setCompoundDrawables(null, null, ascIcon,null);
				discountState = 0;
				rebateSort = "rebateasc";
			}

			// 设置图标
			orderNumButton.setCompoundDrawables(null, null, defaultIcon, null);
			priceButton.setCompoundDrawables(null, null, defaultIcon, null);
			// 设置字体颜色
			orderNumButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			discountButton.setTextColor(context.getResources().getColor(R.color.my_red_bottom_tx_press));
			priceButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			defaultSortButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			shaichaSortButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			
			loadWines(true,1);//发出请求

			
			

			break;
		case R.id.sort_price://根据价格排序
			//每次重新筛选都需要从第一页启动请求,恢复到可下拉上拉的状态
			page = 1;
			gridView.setMode(PullToRefreshBase.Mode.BOTH);//设置PullToRefreshGridView支持下拉和上拉
			//选择排序方式
			sortType = 3;
			orderNumState = 0;
			discountState = 0;
			// Because priceState starts at 1, the first click sends "priceasc" with the up arrow
			// and the next sends "pricedesc".
			if (priceState == 0) {
				// 设置图标
				priceButton.setCompoundDrawables(null, null, descIcon, null);
				priceState = 1;
				priceSort = "pricedesc";
			} else if (priceState == 1) {
				// 设置图标
				priceButton.setCompoundDrawables(null, null, ascIcon, null);
				priceState = 0;
				priceSort = "priceasc";
			}
			
			// 设置图标
			orderNumButton.setCompoundDrawables(null, null, defaultIcon, null);
			discountButton.setCompoundDrawables(null, null, defaultIcon, null);
			// 设置字体颜色
			orderNumButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			discountButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			priceButton.setTextColor(context.getResources().getColor(R.color.my_red_bottom_tx_press));
			defaultSortButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			shaichaSortButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			
			loadWines(true,1);//发出请求
			break;
		case R.id.sort_shaicha:
			//每次重新筛选都需要从第一页启动请求,恢复到可下拉上拉的状态
			page = 1;
			gridView.setMode(PullToRefreshBase.Mode.BOTH);//设置PullToRefreshGridView支持下拉和上拉
			//选择排序方式
			sortType = 4;
			// 设置字体颜色
			orderNumButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			discountButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			priceButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			defaultSortButton.setTextColor(context.getResources().getColor(R.color.my_balck_tx1));
			shaichaSortButton.setTextColor(context.getResources().getColor(R.color.my_red_bottom_tx_press));
			
			// shuaica opens with request code 2, and no list request is made here; the reload
			// happens in onActivityResult on result code 201 and, with sortType 4, carries no
			// sort.
			Intent intent = new Intent();
			intent.setClass(context, shuaica.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.imgbtn_back_wine:
			finish();
			break;
		case R.id.shopping_btn_wine:
			// The cart needs a stored s_token; without one, LoginActivity opens with request code
			// 1.
			if("".equals(SharedPrefs.getString(context, "s_token", ""))){
				startActivityForResult(new Intent(context, LoginActivity.class), 1);
			}else
			{
				Intent cartIntent = new Intent();
				cartIntent.setClass(context,
						Cart.class);
				context.startActivity(cartIntent);
			}
			break;

		}
	}
	
	
	//网络请求,添加到购物车
	void addToCart(String productid){
		// Grid cells always add a quantity of 1; WineListAddCartCallback receives the reply.
		showLoadingDialog(context.getString(R.string.app_wait));
		RequestParams params = new RequestParams();
		params.addBodyParameter("product_id", productid);
		params.addBodyParameter("quantity", "1");

		sendRequest(HttpMethod.POST, "http://www.shop-server.example/app/cartAction.do?action=add", params, new WineListAddCartCallback(this));
	}
	
	/**
	 * 适配器
	 */
	class WineAdapter extends BaseSharedListAdapter<Winelistbean.winelist, HeaderGridView> {
		/**
		 * The adapter's own image loader, set up in the constructor with the same placeholder for
		 * loading and failure.
		 */
		BitmapUtils imageLoader;
		final Winelist list = Winelist.this;
		public WineAdapter(Context context, List<Winelistbean.winelist> list) {
			super(context, list);
			// 创建一个异步加载图片的对象
			imageLoader = new BitmapUtils(context);
			imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
			imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			Winelistbean.winelist wine = items.get(position);
			// New cells cache their child views in a ViewHolder tag, and recycled cells reuse it,
			// so every field below is overwritten on each bind.
			if (null == convertView) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.winelist_item, null);
				
				holder.image = (ImageView) convertView.findViewById(R.id.wineitem_iv);
				holder.rebateText = (TextView) convertView.findViewById(R.id.wineitem_rebate);
				holder.priceText = (TextView) convertView.findViewById(R.id.wineitem_price);
				holder.barNameText = (TextView) convertView.findViewById(R.id.wineitem_bar);
				holder.wineNameText = (TextView) convertView.findViewById(R.id.wineitem_winename);
				holder.addLayout = (LinearLayout) convertView.findViewById(R.id.wineitem_addshop_ll);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// rebate is a fraction string: "0.1234" gives 0.1234*10000 = 1234, rounded to 1234,
			// then /100 = 12.34, shown as 返利:12.34%. A null or empty rebate shows 0%, and a
			// non-numeric one makes Float.parseFloat throw.
			if (wine.rebate != null && !"".equals(wine.rebate)) {
				float rebatePercent = Float.parseFloat(wine.rebate) * 100f * 100f;
				int rounded = Math.round(rebatePercent);
				rebatePercent = rounded
						/ 100f;
				holder.rebateText.setText("返利:" + rebatePercent + "%");
			} else {
				holder.rebateText.setText("返利:0%");
			}
			holder.priceText.setText("￥" + wine.price);
			holder.barNameText.setText(wine.name);
			holder.wineNameText.setText(wine.name);

			// img_260 loads asynchronously into the reused image view. The add-to-cart listener
			// below is also replaced on every bind, so a recycled cell acts on its current wine.
			imageLoader.display(holder.image, wine.img_260);
			
			//点击添加到购物车
			holder.addLayout.setOnClickListener(new AddCartClickListener(this,wine));
			
			return convertView;
		}

		class ViewHolder {
			TextView priceText; //酒的价格
			ImageView image; //酒的图片
			TextView rebateText; //酒的返利
			TextView barNameText;//酒所属的酒吧名
			TextView wineNameText; //酒名
			LinearLayout addLayout;//添加到购物车的布局
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Switched on result code, not request code; 201 carries the brand, category and price
		// values from shuaica.
		switch (resultCode) {
		case 201:
			String brand = intent.getStringExtra("brand");
			String category = intent.getStringExtra("category");
			String price_min = intent.getStringExtra("price_min");
			String price_max = intent.getStringExtra("price_max");
			
			// Only non-empty values overwrite, so a missing brand keeps the last brandId and it is
			// still sent.
			if (brand != null && !"".equals(brand)) {
				brandId = brand;
			}
			if (category != null && !"".equals(category)) {
				categoryId = category;
			}
			if (price_min != null && !"".equals(price_min)) {
				minPrice = price_min;
			}
			if (price_max != null && !"".equals(price_max)) {
				maxPrice = price_max;
			}
			
			// Back to page 1, then reload with the merged filters.
			page = 1;
			loadWines(true,1);
			break;

		default:
			break;
		}
		// Every result, including 201, still reaches the base class afterwards.
		super.onActivityResult(requestCode, resultCode, intent);
	}

}
