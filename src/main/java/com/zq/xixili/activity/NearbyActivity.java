/*
 * Lists people near the device and lets the user filter them by sex. initViews starts a location
 * lookup through LocationHelper, then binds an empty list to a NearbyAdapter. uploadLocation posts
 * the stored location together with the session token. The right title button opens a grid popup
 * whose choices reach onItemClick, which rebuilds the adapter's items from nearbyList.
 */
package com.zq.xixili.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.frame.inject.annotation.ViewInject;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zq.xixili.R;
import com.zq.xixili.adapter.NearbyAdapter;
import com.zq.xixili.bean.NearbyBean;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.LocationHelper;
import com.zq.xixili.util.RequestHelper;
import com.zq.xixili.util.UserSession;
import com.zq.xixili.view.GridChoicePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人Activity
 * 
 */
public class NearbyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(id = R.id.plv_nearby_list)
	private ListView listView;
	
	private GridChoicePopup filterPopup;
	/**
	 * nearbyList, adapter and location are package-private, so same-package classes, such as the
	 * listeners given this activity, can reach them.
	 */
	List<NearbyBean.Nearby> nearbyList;
	NearbyAdapter adapter;
	BDLocation location;
	
	/**
	 * Order matters: entries line up by index with sexIcons and with the positions onItemClick
	 * handles.
	 */
	private String[] sexOptions = { "\u53ea\u770b\u5973\u751f",
			"\u53ea\u770b\u7537\u751f", "\u67e5\u770b\u5168\u90e8" };

	private int[] sexIcons = { R.drawable.icon_lipstick,
			R.drawable.icon_scarf, R.drawable.icon_party };

	/**
	 * Starts this screen from any Context without extra data.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, NearbyActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_nearby;
	}

	@Override
	protected void initViews() {
		setTitleAndLeftButton(getString(R.string.nearby_list_title), true);
		setRightImageButton(new NearbyClickListener(this),
				R.drawable.selector_title_ib_right_more, 15.0F, 10.0F, 15.0F, 10.0F);
		loadNearby();
		nearbyList = new ArrayList<NearbyBean.Nearby>();
		adapter = new NearbyAdapter(context, nearbyList);
		listView.setAdapter(adapter);
	}
	
	/**
	 * 上传位置
	 */
	final void uploadLocation() {
		
		// location stays null until it is assigned elsewhere, so calling this before that only
		// shows the toast for 2000 ms.
		if (location == null) {
			showToast("无法获取位置信息！", 2000);
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("SEM_LOGIN_TOKEN", UserSession.getCurrentUser().data.getToken());
			// Coordinates are sent as strings made by concatenating each double with "".
			params.addBodyParameter("longitude", location.getLongitude()+"");
			params.addBodyParameter("latitude", location.getLatitude()+"");
			new RequestHelper().getInstance().sendRequest(HttpMethod.POST, "http://www.server.example/app/userShakeAction.do?action=update", params, context, new NearbyCallback(this));
		}
	}

	final void showFilterPopup() {
		// Built once on first use and reused; passing this makes the popup's selections arrive at
		// onItemClick.
		if (filterPopup == null) {
			filterPopup = new GridChoicePopup(context, sexOptions, sexIcons,
					this);
		}
		filterPopup.showAtLocation(
				AppUtils.getContentView((Activity) context), Gravity.CENTER, 0,
				0);
	}

	/**
	 * 筛选性别
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Filters from nearbyList into a fresh list. For example, people with sex "0", "1", "0"
		// give two items at position 0, one at position 1 and all three at any other position.
		List<NearbyBean.Nearby> newList = new ArrayList<NearbyBean.Nearby>();
		
		if (position == 0) {
			//只看女生
			for (NearbyBean.Nearby nearby : nearbyList) {
				if ("0".equals(nearby.sex)) newList.add(nearby);
			}
			
		} else if (position == 1){
			//只看男生
			for (NearbyBean.Nearby nearby : nearbyList) {
				if ("1".equals(nearby.sex)) newList.add(nearby);
			}
			
		} else {
			//查看全部
			newList.addAll(nearbyList);
		}
		
		// The adapter's items are replaced as a whole, then it is told to redraw.
		adapter.clearItems();
		adapter.addItems(newList);
		adapter.notifyDataSetChanged();
	}
	
	public void loadNearby() {
		// A new helper is made on each call, and the listener is also given that helper.
		LocationHelper helper = new LocationHelper();
		helper.setup(this, new NearbyLocationListener(this, helper));
		helper.start();
	}
}
