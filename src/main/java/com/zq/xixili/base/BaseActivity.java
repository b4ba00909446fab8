/*
 * Base class for this app's full-screen activities. onCreate requests no title bar, registers the
 * screen, runs initData, then looks up the loading and load-fail views and runs initView.
 * Subclasses therefore have to set their content view in initData if those two views are to be
 * found. The rest are shared helpers: toasts, two lazily created dialogs that are reused,
 * show/hide of the loading views, and sendRequest, which adds the stored login token and skips the
 * call when there is no network.
 */
package com.zq.xixili.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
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
import com.zq.xixili.util.AppActivityManager;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.CustomToast;
import com.zq.xixili.util.DialogFactory;
import com.zq.xixili.util.LoadingDialog;
import com.zq.xixili.util.SharedPrefs;
import com.zq.xixili.util.SpinnerDialog;

/**
 * Base for screens. Each activity stays registered with AppActivityManager from onCreate to
 * onDestroy, and every click is routed to onViewClicked.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener{

	public Context context;
	protected ImageButton backButton;
	protected TextView titleView;
	protected TextView rightView;
	@ViewInject(R.id.loading_view)
	protected View loadingView;
	@ViewInject(R.id.ll_load_fail)
	protected LinearLayout loadFailView;
	protected LoadingDialog loadingDialog;
	protected SpinnerDialog progressDialog;


	protected abstract void initView();

	protected abstract void initData();

	protected abstract void onViewClicked(View v);

	/**
	 * requestWindowFeature must run before any setContentView, so it comes before initData and
	 * initView. The loading views are looked up between those two calls; if no layout is set by
	 * then, both stay null and the show/hide helpers do nothing.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppActivityManager.getInstance().addActivity(this);
		context = this;
		initData();

		loadingView = findViewById(R.id.loading_view);
		loadFailView = ((LinearLayout)findViewById(R.id.ll_load_fail));
		initView();
	}

	/**
	 * Call this after the content view is set. The back button is optional, but tx_right is used
	 * without a null check, so the layout must contain it. rightView starts hidden until a
	 * subclass shows it.
	 */
	protected void initTitleBar() {
	    this.backButton = ((ImageButton)findViewById(R.id.imgbtn_back));
		if (this.backButton != null) this.backButton.setImageResource(R.drawable.icon_navbar_return_normal);
		this.titleView = ((TextView)findViewById(R.id.tx_title));
		this.rightView = ((TextView)findViewById(R.id.tx_right));
		this.rightView.setVisibility(View.INVISIBLE);
		if (this.backButton != null) this.backButton.setOnClickListener(this);
	}



	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onDestroy() {
		super.onDestroy();
		AppActivityManager.getInstance().removeActivity(this);
	}

	/**
	 * The back button finishes the activity, and onViewClicked still gets that click too, so
	 * subclasses see every click, back included.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		default:
			break;
		}
		onViewClicked(v);
	}

	public void showToast(String msg) {
		showToast(msg, 0);
	}

	/**
	 * The toast is built on the stored context. The one-argument overload passes 0 as time.
	 */
	public void showToast(String msg, int time) {
		CustomToast toast = new CustomToast(context, msg, time);
		toast.show();
	}

	/**
	 * The dialog is created once, with the first msg. Later calls reuse it, so a different msg
	 * passed later does not change its text.
	 */
	protected void showLoadingDialog(String msg) {
		if (loadingDialog == null && context != null)
			loadingDialog = (LoadingDialog)DialogFactory.createLoadingDialog(context, msg);
		loadingDialog.show();
	}

	public void dismissLoadingDialog() { if (this.loadingDialog != null) this.loadingDialog.dismiss();
	}

	/**
	 * Like showLoadingDialog, one SpinnerDialog is created on first use and then reused.
	 */
	protected void showProgressDialog()
	{
		if (this.progressDialog == null && this.context != null) {
			this.progressDialog = ((SpinnerDialog)DialogFactory.createDefaultDialog(this.context));
		}
		this.progressDialog.show();
	}

	public void dismissProgressDialog() {
		if (this.progressDialog != null) this.progressDialog.dismiss();
	}

	public void showLoadingView() {
		if (this.loadingView != null) this.loadingView.setVisibility(View.VISIBLE); 
	}

	public void hideLoadingView() {
		if (this.loadingView != null) this.loadingView.setVisibility(View.INVISIBLE);
	}

	public void showLoadFailView() {
		if (this.loadingView != null) {
			this.loadingView.setVisibility(View.VISIBLE);
			this.loadFailView.setVisibility(View.VISIBLE);
		}
	}

	public void hideLoadFailView()
	{
		if (this.loadingView != null) this.loadFailView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Each call builds its own HttpUtils with cache expiry 0. The token is joined with "&", so url
	 * must already have a query string; for example "list?page=1" becomes
	 * "list?page=1&SEM_LOGIN_TOKEN=" plus the token.
	 */
	protected void sendRequest(HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack)
	{
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0L);
		// the login token is appended to url below; the log gets logUrl, which is without it
		String logUrl = url;
		if (!"".equals(SharedPrefs.get(this.context, "s_token", ""))) url = url + "&SEM_LOGIN_TOKEN=" + SharedPrefs.get(this.context, "s_token", "");
		LogUtils.allowD = true;
		// A null params becomes an empty RequestParams, so send never gets null.
		if (params == null) params = new RequestParams();

		// A network type of 0 only shows the network_fail toast; the request is not sent and
		// callBack is never called.
		if (AppUtils.getNetworkType(this.context) == 0) showToast(getString(R.string.network_fail));
		else {
			// the parameters may carry a password, so only the URL is logged
			LogUtils.d(logUrl);
			httpUtils.send(method, url, params, callBack);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
}
