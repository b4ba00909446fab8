/*
 * Builds a page with a banner carousel, two category shortcuts and a paged, pull-to-refresh list
 * of bars, and fetches its data over HTTP. createView inflates the page and a list header and
 * binds the annotated views. initData then logs in with stored credentials if there are any,
 * requests page pageIndex of the list, checks the version once, and installs the click and refresh
 * listeners. onPlayListResult applies a list response: on an initial load it rebuilds the banner
 * and replaces barList, otherwise it appends. Changing city goes through a one-shot
 * AddressReceiver that resets pageIndex and reloads.
 */
package com.zq.xixili;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.adapter.BarListAdapter;
import com.zq.xixili.base.BaseView;
import com.zq.xixili.bean.UserBean;
import com.zq.xixili.bean.gettoplaylistbean;
import com.zq.xixili.util.ApiConfig;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.JsonUtils;
import com.zq.xixili.util.SharedPrefs;
import com.zq.xixili.util.UserSession;
import com.zq.xixili.view.BannerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class WantToPlayPage extends BaseView
{
	@ViewInject(R.id.search_ll)
	private LinearLayout searchLayout;
	@ViewInject(R.id.wanttoplauy_btn)
	private Button followButton;
	@ViewInject(R.id.wanttoplauy_tx_right)
	TextView cityText;
	
	@ViewInject(R.id.pull_refresh_list)
	PullToRefreshListView pullRefreshList;
	
	private LinearLayout jiubaLayout;
	private LinearLayout yezonghuiLayout;
	private BarListAdapter adapter;
	private ListView listView;
	
	/**
	 * Rows shown by the list, replaced on an initial load and appended to on later pages;
	 * PlayItemClickListener indexes into it.
	 */
	ArrayList<gettoplaylistbean.barslists> barList = new ArrayList<gettoplaylistbean.barslists>();
	String listUrl="http://www.barapp.example/app/toPlayAction.do?action=list";
	/**
	 * Page number sent as p; AddressReceiver resets it to 1 before reloading.
	 */
	int pageIndex=1;
	DbUtils dbManager;
	private View headerView;
	
	@ViewInject(R.id.top_viewpager)
	private LinearLayout topViewPager;
	@ViewInject(R.id.dots_ll)
	private LinearLayout dotsLayout;
	private BannerView bannerView;
	private ArrayList<String> bannerUrls;
	private ArrayList<View> dotViews;
	/**
	 * Counts initData calls so that the version check runs only on the first.
	 */
	private int loadCount=0;
	
	public WantToPlayPage(Context context)
	{
		super(context);
	}

	@Override
	protected View createView(LayoutInflater layoutInflater)
	{
		View view = layoutInflater.inflate(R.layout.wanttoplaypage, null);
		headerView= layoutInflater.inflate(R.layout.topview,null);
		
		jiubaLayout=(LinearLayout)headerView.findViewById(R.id.jiuba_ll);
		yezonghuiLayout=(LinearLayout)headerView.findViewById(R.id.yezonghui_ll);
		
		// Both inflated trees are injected so that annotated fields in either layout get bound.
		ViewUtils.inject(this, view);
		ViewUtils.inject(this, headerView);
		
		followButton.setText("我的关注");
		cityText.setText("上海");
		listView = pullRefreshList.getRefreshableView();
		// The header goes in before any adapter is set, which happens only in onPlayListResult;
		// older ListView versions reject headers added after setAdapter.
		listView.addHeaderView(headerView);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));		
		return view;
	}

	@Override
	public void initData()
	{
		dbManager = DbUtils.create(context);
		// Auto-login runs only when both a stored password and a stored username are non-empty.
		if(!SharedPrefs.getString(context,"s_password","").equals("") 
				&& !SharedPrefs.getString(context,"s_username","").equals(""))
			login();
		
		// Loads with isInit true, so the banner is built and barList is replaced.
		requestPlayList(listUrl, true);
		cityText.setOnClickListener(this);		
		jiubaLayout.setOnClickListener(this);
		yezonghuiLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		
		if(loadCount==0)
		{			
			checkVersion();
		}
		loadCount++;
		
		pullRefreshList.setOnRefreshListener(new WantToPlayPageRefreshListener(this));
		
		listView.setOnItemClickListener(new PlayItemClickListener(this));
	}
	
	/**
	 * Parses a list response and applies it the same way onPlayListResult does, but leaves
	 * isShowing untouched and uses PlayListUpdateBannerClickListener for the banner.
	 */
	private void updatePlayList(boolean isInit,String result)
	{
		gettoplaylistbean model=JsonUtils.parseJson(result, gettoplaylistbean.class);
		if(null!=model && "1".equals(model.errorcode) && model.data!=null)
		{
			if(isInit)
			{
				ArrayList<gettoplaylistbean.newbannerinfo> banners = model.data.newbanner;
				if(banners!=null && banners.size()>0)
				{
					bannerUrls = new ArrayList<String>();
					for(gettoplaylistbean.newbannerinfo banner : banners)
					{
						bannerUrls.add(banner.img_url);
					}
					
					initDots(banners.size());
					bannerView = new BannerView(context, dotViews, R.drawable.dot_focus, 
							R.drawable.dot_normal, 
							new PlayListUpdateBannerClickListener(this, banners));
					
					bannerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
		                    LinearLayout.LayoutParams.WRAP_CONTENT));
					bannerView.setUriList(bannerUrls);
					bannerView.start();
					
					topViewPager.removeAllViews();
					topViewPager.addView(bannerView);
				}
			}
			if(isInit)
			{
				barList.clear();
				barList.addAll(model.data.barlist);
			}
			else
			{
				barList.addAll(model.data.barlist);
			}
			if(adapter==null)
			{
				adapter=new BarListAdapter(context, barList);			
				pullRefreshList.getRefreshableView().setAdapter(adapter);
			}
			else
			{				
				adapter.notifyDataSetChanged();
			}			
			pullRefreshList.onRefreshComplete();
		}
	}

	@Override
	protected void initView(View view)
	{
		// Dispatches clicks from the views that initData gave this page as their listener.
		switch (view.getId())
		{
		case R.id.search_ll:
		{
			Intent intent=new Intent();
			intent.setClass(context, search.class);
			context.startActivity(intent);
		}
			break;
		case R.id.jiuba_ll:
		{
			Intent intent=new Intent();
			intent.putExtra("pacetype", "酒吧");
			// The category screen gets the currently shown city, trimmed, together with the place
			// type.
			intent.putExtra("city",cityText.getText().toString().trim());
			intent.setClass(context, playpace.class);
			context.startActivity(intent);
		}
			break;
		case R.id.yezonghui_ll:
		{
			Intent intent=new Intent();
			intent.putExtra("pacetype", "夜总会");
			intent.putExtra("city",cityText.getText().toString().trim());
			intent.setClass(context, playpace.class);
			context.startActivity(intent);
		}
			break;
		case R.id.wanttoplauy_tx_right:  //选择地址
		{
			//注册广播
			IntentFilter intentFilter = new IntentFilter();  
			intentFilter.addAction(ACTION_ADDRESS_SELECTED);
			// Registered on every city tap and unregistered by AddressReceiver after its first
			// broadcast, so each tap leads to one reload.
			context.registerReceiver(addressReceiver, intentFilter);
			Intent intent = new Intent();
			intent.setClass(context, Address_selection.class);
			context.startActivity(intent);
		}
			break;
		}
	}
	
	private static final String ACTION_ADDRESS_SELECTED = "com.zq.addressselect.SENDBROADCAST";
	BroadcastReceiver addressReceiver = new AddressReceiver(this);

	void requestPlayList(String listUrl, boolean isInit)
	{
		RequestParams params = new RequestParams();
		// Location is sent only when both coordinates are non-zero; a zero in either one omits
		// both.
		if(ApiConfig.Urls.latitude!=0 && ApiConfig.Urls.longitude!=0)
		{
			params.addBodyParameter("longitude", ApiConfig.Urls.longitude+"");
			params.addBodyParameter("latitude", ApiConfig.Urls.latitude+"");
		}
		params.addBodyParameter("city", cityText.getText().toString().trim());
		// The page comes from the pageIndex field, not from an argument, so callers set pageIndex
		// first; each page asks for 20 rows.
		params.addBodyParameter("p", pageIndex+"");
		params.addBodyParameter("per", "20");
		
		// isInit is not sent to the server; it only travels to the callback.
		this.sendRequest(HttpRequest.HttpMethod.POST,listUrl, params, new CacheSaveCallback(this, isInit, listUrl));
	}
	
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public void onPlayListResult(boolean isInit, String result)
	{
		gettoplaylistbean model=JsonUtils.parseJson(result, gettoplaylistbean.class);
		// A response without errorcode "1", or without data, changes nothing.
		if(null!=model && "1".equals(model.errorcode) && model.data!=null)
		{			
			isShowing=true;
			
			if(isInit)
			{
				ArrayList<gettoplaylistbean.newbannerinfo> banners = model.data.newbanner;
				// An initial load with no banners keeps whatever banner was shown before.
				if(banners!=null && banners.size()>0)
				{
					bannerUrls = new ArrayList<String>();
					for(gettoplaylistbean.newbannerinfo banner : banners)
					{
						bannerUrls.add(banner.img_url);
					}
					
					// The dots must exist before the BannerView is built, because it is given the
					// fresh dotViews list together with the focus and normal drawables.
					initDots(banners.size());
					bannerView = new BannerView(context, dotViews, R.drawable.dot_focus, 
							R.drawable.dot_normal, 
							new PlayListResultBannerClickListener(this, banners));
					
					bannerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
		                    LinearLayout.LayoutParams.WRAP_CONTENT));
					bannerView.setUriList(bannerUrls);
					bannerView.start();
					
					// Clearing first stops a reload from stacking a second banner beside the old
					// one.
					topViewPager.removeAllViews();
					topViewPager.addView(bannerView);
				}
			}
			// An initial load replaces the rows, as after a city change; a later page is appended,
			// so a first page of 20 rows plus a second page of 20 gives 40.
			if(isInit)
			{
				barList.clear();
				barList.addAll(model.data.barlist);
			}
			else
			{
				barList.addAll(model.data.barlist);
			}
			// The adapter is created on the first successful response; after that it is only told
			// that barList changed.
			if(adapter==null)
			{
				adapter=new BarListAdapter(context, barList);			
				pullRefreshList.getRefreshableView().setAdapter(adapter);
			}
			else
			{				
				adapter.notifyDataSetChanged();
			}			
			pullRefreshList.onRefreshComplete();
		}
	}
	
	private void initDots(int number)
	{
		// dotViews is rebuilt and the old dots are removed, so a reload with 3 banners after one
		// with 5 shows 3 dots.
		dotViews = new ArrayList<View>();
		dotsLayout.removeAllViews();
        for (int i = 0; i < number; ++i)
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    AppUtils.dp2px(context, 6.0F), AppUtils.dp2px(context, 6.0F));
            layoutParams.setMargins(5, 0, 5, 0);
            View view = new View(context);
            if (0 == i)
            {
                view.setBackgroundResource(R.drawable.dot_focus);
            }
            else
            {
                view.setBackgroundResource(R.drawable.dot_normal);
            }
            
            view.setLayoutParams(layoutParams);
            
            dotsLayout.addView(view);
            dotViews.add(view);
        }
	}
	
	
	private void checkVersion()
	{
		RequestParams params=new RequestParams();
		String url="http://www.barapp.example/app/versionAction.do?action=list";
		
		// Sent with empty parameters; the reply goes to VersionCallback.
		this.sendRequest(HttpRequest.HttpMethod.POST, url, params, new VersionCallback(this));
	}
	
	private void login()
	{
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", SharedPrefs.getString(context, "s_username", ""));
		params.addBodyParameter("password", SharedPrefs.getString(context, "s_password", ""));
		String url = "http://www.barapp.example/app/accountAction.do?action=login";		
		
		// Uses sendRequestWithoutToken, which builds its own HttpUtils instead of going through
		// this.sendRequest.
		this.sendRequestWithoutToken(HttpRequest.HttpMethod.POST,url, params, new AutoLoginCallback(this));		
	}

	final void loadFriends()
	{
		// Needs UserSession to hold a logged-in user, because its id and token are read here
		// without a null check.
		UserBean.User user = UserSession.getCurrentUser().data;
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", user.getUserid()+"");
		params.addBodyParameter("SEM_LOGIN_TOKEN", user.getToken());
		String url = "http://www.barapp.example/portal/friendAction.do?action=list";		
		
		// Unlike the other requests on this page, this one is a GET.
		this.sendRequest(HttpRequest.HttpMethod.GET, url, params, new AutoLoginFriendListCallback(this));
	}
	
	protected void sendRequestWithoutToken(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<String> callback)
	{
		HttpUtils client = new HttpUtils();  
		// A cache expiry of 0 sends every call to the network instead of serving it from the
		// xUtils HTTP cache.
		client.configCurrentHttpCacheExpiry(0L);
		
		// This turns on debug logging globally, not just for this call.
		LogUtils.allowD = true;
		// A null params is replaced with an empty set so that send always gets a non-null
		// argument.
		if (params == null)
			params=new RequestParams();
		// the parameters carry the username and password, so only the URL is logged
		LogUtils.d(url);
        client.send(method, url,params, callback);
	}
}
