/*
 * Shows a paged list of bars filtered by bar type, subtype and city, with a banner header.
 * initData starts the first load and installs the refresh and item listeners. loadBars posts the
 * query, and WantToPlayLoadCallback hands the reply to showBars, which rebuilds the banner on a
 * replacing load and fills or extends barsList. page and listUrl are shared with
 * WantToPlayRefreshListener, barsList with the item listener and dateFormat with
 * BannerClickListener.
 */
package com.zq.xixili;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.adapter.BarListAdapter;
import com.zq.xixili.base.BaseView;
import com.zq.xixili.bean.gettoplaylistbean;
import com.zq.xixili.bean.gettoplaylistbean.barslists;
import com.zq.xixili.bean.gettoplaylistbean.newbannerinfo;
import com.zq.xixili.util.ApiConfig;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.JsonUtils;
import com.zq.xixili.view.BannerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class WantToPlayFragment extends BaseView {

	private View headerView;
	/**
	 * These are the rows the adapter displays. The adapter holds this same list, so it is cleared
	 * and refilled in place rather than replaced.
	 */
	ArrayList<barslists> barsList = new ArrayList<barslists>();
	String listUrl = "http://api.nightlife.example/app/toPlayAction.do?action=list";
	/**
	 * The next page to request, starting at 1; the refresh listener resets it to 1 or increments
	 * it before calling loadBars.
	 */
	int page = 1;
	@ViewInject(R.id.pull_refresh_list)
	PullToRefreshListView pullRefreshList;
	private ListView listView;
	private BarListAdapter adapter;
	private ArrayList<String> bannerUrls;
	private BannerView banner;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	@ViewInject(R.id.dots_ll)
	private LinearLayout dotsLayout;
	@ViewInject(R.id.top_viewpager)
	private LinearLayout topViewPager;
	private ArrayList<View> dotViews;
	private String subType;
	private String barType;
	private String city;

	public WantToPlayFragment(Context context, String subType, String barType,
			String city) {
		super(context);
		this.subType = subType;
		this.barType = barType;
		this.city = city;
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View itemView = inflater.inflate(R.layout.itemwanttoplaypage, null);
		headerView = inflater.inflate(R.layout.topview2, null);

		// Injection runs against both inflated layouts so annotated views from either are bound;
		// it must happen before pullRefreshList is read below.
		ViewUtils.inject(WantToPlayFragment.this, itemView);
		ViewUtils.inject(WantToPlayFragment.this, headerView);
		listView = pullRefreshList.getRefreshableView();
		// The header becomes the list's first row, which shifts the item positions seen by the
		// click listener.
		listView.addHeaderView(headerView);

		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		return itemView;
	}

	@Override
	public void initData() {

		loadBars(listUrl, true, 0);
		pullRefreshList.setOnRefreshListener(new WantToPlayRefreshListener(this));
		listView.setOnItemClickListener(new WantToPlayItemClickListener(this));
	}

	@Override
	protected void initView(View view) {

	}
	
	/**
	 * loadMode 0 shows the loading view, and the callback hides it again only for 0; pull
	 * refreshes pass 1.
	 */
	final void loadBars(String url, boolean replace, int loadMode) {
		if (loadMode == 0) {
			showLoading();
		}
		RequestParams params = new RequestParams();
		// Coordinates are sent only when both are non-zero, so a location that is exactly 0 on
		// either axis is omitted.
		if (ApiConfig.Urls.latitude != 0 && ApiConfig.Urls.longitude != 0) {
			params.addBodyParameter("longitude",ApiConfig.Urls.longitude + "");
			params.addBodyParameter("latitude", ApiConfig.Urls.latitude + "");
		}
		params.addBodyParameter("bartype", barType);
		params.addBodyParameter("subtype", subType);
		params.addBodyParameter("city", city);
		// Each request asks for page p with 20 rows per page.
		params.addBodyParameter("p", page + "");
		params.addBodyParameter("per", "20");
		sendRequest(HttpRequest.HttpMethod.POST, url, params, new WantToPlayLoadCallback(this, loadMode, replace));
	}
	
	public void showBars(boolean replace, String response) {
		gettoplaylistbean topPlayList = JsonUtils.parseJson(response,
				gettoplaylistbean.class);
		// A reply that fails to parse, carries an errorcode other than "1" or has no data changes
		// nothing.
		if (topPlayList != null && "1".equals(topPlayList.errorcode)) {
			if (topPlayList.data != null) {
				// isShowing is set only after a good reply, so the lazy page listener calls
				// initData again after a failed first load.
				isShowing = true;
				// The banner is rebuilt only on a replacing load with at least one banner.
				// Appended pages and an empty banner list keep the current banner.
				if (replace) {
					ArrayList<newbannerinfo> newBannerList = topPlayList.data.newbanner;
					if (newBannerList != null && newBannerList.size() > 0) {
						bannerUrls = new ArrayList<String>();
						for (newbannerinfo info : newBannerList) {
							bannerUrls.add(info.img_url);
						}
						addDots(newBannerList.size());
						banner = new BannerView(context, dotViews,
								R.drawable.dot_focus, R.drawable.dot_normal,
								new BannerClickListener(this, newBannerList));
						banner.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
						banner.setUriList(bannerUrls);
						banner.start();
						topViewPager.removeAllViews();
						topViewPager.addView(banner);
					}
				}
				if (replace) {
					barsList.clear();
					barsList.addAll(topPlayList.data.barlist);
				} else {
					barsList.addAll(topPlayList.data.barlist);
				}
				// The adapter is created on the first successful load and is afterwards only
				// notified.
				if (adapter == null) {
					adapter = new BarListAdapter(context, barsList);
					pullRefreshList.getRefreshableView().setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				pullRefreshList.onRefreshComplete();
			}
		}
	}

	/**
	 * 滚动条圆点N Count
	 * 
	 * @param number
	 */
	private void addDots(int number) {
		// Starts a fresh dotViews list and clears the old dots. It then adds one 6dp dot per
		// banner with 5px side margins, the first marked focused; three banners give one focus dot
		// and two normal ones.
		dotViews = new ArrayList<View>();
		dotsLayout.removeAllViews();

		for (int i = 0; i < number; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					AppUtils.dp2px(context, 6), AppUtils.dp2px(context, 6));
			params.setMargins(5, 0, 5, 0);
			View dot = new View(context);
			if (i == 0)
				dot.setBackgroundResource(R.drawable.dot_focus);
			else
				dot.setBackgroundResource(R.drawable.dot_normal);
			dot.setLayoutParams(params);
			dotsLayout.addView(dot);
			dotViews.add(dot);
		}
	}

}
