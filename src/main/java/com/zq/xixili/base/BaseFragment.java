/*
 * Base class for fragments. onCreate stores the host activity as context. onCreateView inflates
 * getLayoutId and passes the root to initView, and onActivityCreated then calls initData, so views
 * exist before data loading starts. Clicks go to onViewClicked, and sendRequest sends requests
 * without a login token.
 */
package com.zq.xixili.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.zq.xixili.R;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.CustomToast;

public abstract class BaseFragment extends Fragment implements View.OnClickListener
{
	protected abstract void initData(Bundle savedInstanceState);

	protected abstract void initView(View view);

	protected abstract int getLayoutId();

	protected abstract void onViewClicked(View v);

	public View rootView;
	protected Context context;
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		initData(savedInstanceState);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		rootView = inflater.inflate(getLayoutId(), container, false);
		initView(this.rootView);
		return this.rootView;
	}

	public View getRootView() {
		return this.rootView;
	}

	public void onClick(View v) {
		onViewClicked(v);
	}
	protected void showToast(String msg) {
		showToast(msg, 0);
	}

	protected void showToast(String msg, int time) {
		CustomToast toast = new CustomToast(context, msg, time);
		toast.show();
	}

	/**
	 * Unlike the activity version, no login token is appended to url here.
	 */
	protected void sendRequest(HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configCurrentHttpCacheExpiry(0L);
		LogUtils.allowD = true;
		if (params == null) params = new RequestParams();
		else if (params.getBodyParams() != null) LogUtils.d(url + "?" + params.getBodyParams().toString());

		// When offline, only the toast is shown and callBack is never invoked.
		if (AppUtils.getNetworkType(context) == 0) showToast(getString(R.string.network_fail));
		else {
			LogUtils.d(url);
			httpUtils.send(method, url, params, callBack);
		}
	}
}
