/*
 * Base for page objects that are not themselves Views. The constructor builds rootView through the
 * subclass's createView and then finds the loading and load-fail views inside it. Subclasses
 * provide initView and initData and expose the page through getRootView. A back-button click posts
 * a CloseTask after 100 ms, and every click is also passed to initView. sendRequest adds the
 * stored login token, as the activity version does.
 */
package com.zq.xixili.base;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.R;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.CustomToast;
import com.zq.xixili.util.SharedPrefs;

public abstract class BaseView implements View.OnClickListener{

	protected View rootView;
	public Context context;
	public boolean isShowing = false;
	protected ImageButton backButton;
	protected TextView titleView;
	protected TextView rightView;
	
	@ViewInject(R.id.loading_view)
	protected View loadingView;
	protected LinearLayout loadFailView;

	/**
	 * createView runs inside this constructor, before the subclass's own field initializers and
	 * constructor body have run, so it must not rely on subclass fields.
	 */
	public BaseView(Context context) {
		this.context = context;
		rootView = createView((LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

		loadingView = rootView.findViewById(R.id.loading_view);
		loadFailView = ((LinearLayout) rootView
				.findViewById(R.id.ll_load_fail));
	}

	protected abstract View createView(LayoutInflater inflater);
	
	/**
	 * The layout must contain imgbtn_back and tx_right, since both are used before any null check.
	 * The back button gets the menu icon and is hidden, yet it still receives this as its click
	 * listener.
	 */
	protected void initTitleBar(View rootView) {
		this.backButton = ((ImageButton)rootView.findViewById(R.id.imgbtn_back));
		this.backButton.setImageResource(R.drawable.img_menu);
		this.backButton.setVisibility(View.INVISIBLE);
		this.titleView = ((TextView)rootView.findViewById(R.id.tx_title));
		this.rightView = ((TextView)rootView.findViewById(R.id.tx_right));
		this.rightView.setVisibility(View.INVISIBLE);
		if (backButton!=null) {
			this.backButton.setOnClickListener(this);
		}
		
	}
	
	public abstract void initData();

	/**
	 * Called when the page's main tab is picked; pages that need it override this.
	 */
	public void onTabSelected() {
	}

	protected abstract void initView(View view);

	public View getRootView() {
		return rootView;
	}

	public void showLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	public void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.INVISIBLE);
		}
	}

	public void onDismiss() {

	}

	public void showToast(String msg) {
		showToast(msg, 0);
	}

	public void showToast(String msg, int time) {
		CustomToast toast = new CustomToast(context, msg, time);
		toast.show();
	}


	/**
	 * This differs from BaseActivity.sendRequest in two ways: configCurrentHttpCacheExpiry gets 1000 instead of 0, and url
	 * is logged only when params are given, not again before sending.
	 */
	protected void sendRequest(HttpMethod method, String url,
			RequestParams params, RequestCallBack<String> callBack) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(1000L);
		// the login token is appended to url below; the log gets logUrl, which is without it
		String logUrl = url;
		if (!"".equals(SharedPrefs.get(context,"s_token",""))) {

	    	url += ("&SEM_LOGIN_TOKEN="+SharedPrefs.get(context,"s_token",""));
		}
		LogUtils.allowD = true;
		if (params == null) {
			params = new RequestParams();
		} else if (params.getBodyParams() != null){
			// the parameters may carry the login token, so only the URL is logged
			LogUtils.d(logUrl);
		}
		
		if (AppUtils.getNetworkType(context) == 0) {
			showToast(context.getString(R.string.network_fail));
		} else {
			httpUtils.send(method, url, params, callBack);
		}
	}

	/**
	 * new Handler() binds to the calling thread's Looper, which is the UI thread for a click, so
	 * CloseTask runs there 100 ms later.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			 Handler handler = new Handler();
			handler.postDelayed(new CloseTask(this), 100);

			break;
		default:
			break;
		}
		// Every clicked view, back button included, is passed to initView.
		initView(v);
	}
	
	/**
	 * Starts activityClass through context, with no extras.
	 */
	public void startActivity(Class<?> activityClass) {
		Intent intent = new Intent(context, activityClass);
		context.startActivity(intent);
	}
}
