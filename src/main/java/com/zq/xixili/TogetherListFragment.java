/*
 * Shows a paged, filterable list fetched by POST from listUrl. initData must run after createView:
 * it registers FilterReceiver, may draw cached JSON for one listType, then sends the first
 * request, whose reply goes to a TogetherListLoadCallback built with this fragment, the refresh
 * flag and the URL. The adapter, ItemClickHandler and both parse methods share the items list, and
 * FilterReceiver rewrites the filter fields and page before calling requestList.
 */
package com.zq.xixili;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseSharedListAdapter;
import com.zq.xixili.base.BaseView;
import com.zq.xixili.bean.gettogetherlistbean;
import com.zq.xixili.util.ApiConfig;
import com.zq.xixili.util.CacheUtils;
import com.zq.xixili.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class TogetherListFragment extends BaseView {
	//views
	@ViewInject(R.id.pull_refresh_list) PullToRefreshListView refreshList;
	private ListView listView ;
	private TogetherAdapter adapter;
	//datas
	ArrayList<gettogetherlistbean.gettogetherlist> items = new ArrayList<gettogetherlistbean.gettogetherlist>();
	/**
	 * Endpoint for every list request and also the key under which initData looks up cached JSON.
	 */
	String listUrl = "http://www.nightlife.example/service/togetherAction.do?action=list";
	/**
	 * Sent as the "p" parameter; FilterReceiver sets it back to 1.
	 */
	int page = 1;
	/**
	 * Filter bounds; an empty string keeps the matching parameter out of the request.
	 */
	String minNum = "" ;
    String maxNum = "" ;
    String minPrice = "" ;
    String maxPrice = "" ;
	//filter broadcast
	private static final String broadcastAction = "com.zq.packageselect.SENDBROADCAST" ;
	private BroadcastReceiver receiver;
	String listType;
	
	public TogetherListFragment(Context context, String listType) {
		super(context);
		this.listType = listType;
		// Created here but registered only in initData.
		this.receiver = new FilterReceiver(this);
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.itemplaytogetherpage, null);
		// Injection fills refreshList from the inflated view; getRefreshableView below would fail
		// without it.
		ViewUtils.inject(this, view);
		listView = refreshList.getRefreshableView();
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		return view;
	}

	@Override
	protected void initView(View view) {
	}
	
	@Override
	public void initData() {
		IntentFilter intentFilter = new IntentFilter() ;
        intentFilter.addAction(broadcastAction) ;
        context.registerReceiver(receiver, intentFilter) ;
        // Only this listType draws cached JSON first, so the list shows before the network reply;
        // other types wait for the request.
        if("所有列表".equals(listType)) {
        	if (!TextUtils.isEmpty(listUrl)) {
    			String listCache = CacheUtils.getCache(context, listUrl, "");
    			if (!TextUtils.isEmpty(listCache)) {
    				updateList(true, listCache);
    			}
    			requestList(listUrl, true);
    		}
        }else {
        	requestList(listUrl, true);
        }
		refreshList.setOnRefreshListener(new TogetherListRefreshListener(this));
		listView.setOnItemClickListener(new ItemClickHandler(this));
	}

	/**
	 * Accepts the reply only when it parses, errorcode is "1" and data is non-null; otherwise the
	 * list and refresh indicator stay untouched. refresh true replaces items, false appends the
	 * new page after them.
	 */
	private void updateList(boolean refresh,String msg){
		gettogetherlistbean data = JsonUtils.parseJson(msg, gettogetherlistbean.class);
		if (data != null && "1".equals(data.errorcode) && data.data != null ) {
			if (refresh) {
				items.clear();
				items.addAll(data.data) ;
			} else {
				items.addAll(data.data);
			}
			// The adapter is created on the first accepted reply; later replies change items in
			// place and only notify it.
			if (adapter == null) {
				adapter = new TogetherAdapter(context, items);
				refreshList.getRefreshableView().setAdapter(adapter);
			}else {
				adapter.notifyDataSetChanged();
			}
			refreshList.onRefreshComplete();  
		}
	}

	// 获得列表
	void requestList(String url, final boolean refresh) {
		RequestParams requestParams = new RequestParams();
		// Coordinates are sent only when both are non-zero, so a location of exactly 0 on either
		// axis is treated as unknown.
		if (ApiConfig.Urls.latitude !=0 && ApiConfig.Urls.longitude !=0) {
			requestParams.addBodyParameter("longitude", ApiConfig.Urls.longitude+"");
			requestParams.addBodyParameter("latitude", ApiConfig.Urls.latitude+"");
		}
		if (!"".equals(minNum)) {
			requestParams.addBodyParameter("min_num", minNum);
		}
		if (!"".equals(maxNum)) {
			requestParams.addBodyParameter("max_num", maxNum);
		}
		if (!"".equals(minPrice)) {
			requestParams.addBodyParameter("minprice", minPrice);
		}
		if (!"".equals(maxPrice)) {
			requestParams.addBodyParameter("maxprice", maxPrice);
		}
		// Pages hold 20 rows; with page 3 the server is asked for p=3, per=20.
		requestParams.addBodyParameter("p", page+"");
		requestParams.addBodyParameter("per", "20");
		requestParams.addBodyParameter("need_page", "1");
		// Sending goes through BaseView.sendRequest; refresh and url travel with the callback
		// built here.
		sendRequest(HttpRequest.HttpMethod.POST, url, requestParams, new TogetherListLoadCallback(this, refresh, url));
	}

	/**
	 * Same acceptance rule and replace-or-append logic as updateList, and additionally sets the
	 * inherited isShowing flag once a valid reply arrives.
	 */
	public void showList(boolean refresh, String result) {
		gettogetherlistbean data = JsonUtils.parseJson(result, gettogetherlistbean.class);
		if (data != null && "1".equals(data.errorcode) && data.data != null) {
			isShowing = true;
			if (refresh) {
				items.clear();
				items.addAll(data.data);
			} else {
				items.addAll(data.data);
			}
			if (adapter == null) {
				adapter = new TogetherAdapter(context, items);
				refreshList.getRefreshableView().setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			refreshList.onRefreshComplete();
		}
	}
	
	/**
	 * Binds each row from the fragment's items list, showing a placeholder icon while loading and
	 * on failure.
	 */
	private class TogetherAdapter extends BaseSharedListAdapter<gettogetherlistbean.gettogetherlist,PullToRefreshListView> {
		BitmapUtils imageLoader;

		public TogetherAdapter(Context context,
							   List<gettogetherlistbean.gettogetherlist> data) {
			super(context, data);
			imageLoader = new BitmapUtils(context);
			imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
			imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reads the outer items list directly, so position must be within its current size.
			final gettogetherlistbean.gettogetherlist item = items.get(position);
			ViewHolder holder;

			// A fresh row is inflated and its child views cached in a ViewHolder tag; recycled
			// rows reuse that holder and skip findViewById.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.package_item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.packagelist_iv);
				holder.title = (TextView) convertView.findViewById(R.id.packagelist_name_tx);
				holder.barName = (TextView) convertView.findViewById(R.id.packagelist_barname_tx);
				holder.address = (TextView) convertView.findViewById(R.id.packagelist_address_tx);
				holder.favNum = (TextView) convertView.findViewById(R.id.packagelist_favnum_tx);
				holder.commentCount = (TextView) convertView.findViewById(R.id.packagelist_pinjia_tx);
				holder.commentLayout = (LinearLayout)convertView.findViewById(R.id.packagelist_pinjia_ll) ;
				holder.favNumLayout = (LinearLayout)convertView.findViewById(R.id.packagelist_favnum_ll) ;
				holder.price = (TextView)convertView.findViewById(R.id.packagelist_price) ;
				holder.marketPrice = (TextView)convertView.findViewById(R.id.packagelist_markerprice) ;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			gettogetherlistbean.barinfos barinfo = item.barinfo;
			// Rows without barinfo skip the icon and the bar name, address and favourite count.
			if (barinfo != null) {
				imageLoader.display(holder.icon, barinfo.baricon);
				 
			}
			holder.title.setText(item.title);
			if (barinfo != null) {
				holder.barName.setText(barinfo.barname);
				holder.address.setText(barinfo.address);
				holder.favNum.setText(barinfo.fav_num);
			}
			holder.commentCount.setText("200");
			// Prices are shown with a ￥ prefix, e.g. price 88 becomes "￥88".
			holder.marketPrice.setText("￥"+item.marketprice);
			holder.price.setText("￥"+item.price);
			return convertView;
		}

		class ViewHolder {
			ImageView icon;
			TextView title ;
			TextView barName;
			TextView address ;
			TextView favNum ;
			TextView commentCount ;
			TextView price ;
			TextView marketPrice ;
			LinearLayout favNumLayout ;
			LinearLayout commentLayout ;
		}
	}

}
