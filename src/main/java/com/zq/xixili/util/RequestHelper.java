/*
 * Sends one xUtils HTTP request per call. It appends the login token stored in SharedPrefs to the
 * URL and reports failure through the callback, without sending anything, when AppUtils reports no
 * network.
 */
package com.zq.xixili.util;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.zq.xixili.R;

public class RequestHelper {
	private RequestHelper instance;
	
	public void release(){
		
	}
	
	public RequestHelper getInstance(){
		if(instance==null){
			instance=new RequestHelper();
		}
		return instance;
	}
	
	public void sendRequest(HttpMethod method,String url,RequestParams params,Context context,RequestCallBack<String> callBack){
		HttpUtils http=new HttpUtils();
		// A new HttpUtils is built on each call, so this 1000 ms cache expiry applies only to this
		// request's client.
		http.configCurrentHttpCacheExpiry(1000L);
		
		// 日志中不输出登录令牌
		String logUrl = url;
		if(!("".equals(SharedPrefs.getString(context, "s_token", "")))){
			// Appended with an ampersand, so url must already contain a query string, as every
			// full ApiConfig.Urls endpoint does.
			url += "&SEM_LOGIN_TOKEN=";
			url += SharedPrefs.getString(context, "s_token", "");
		}
		LogUtils.allowD=true;
		if(params==null){
			params=new RequestParams();
			
		}else if(params.getBodyParams()!=null){
			// 参数中可能带有登录令牌，只输出地址
			LogUtils.d(logUrl);
		}
		if(AppUtils.getNetworkType(context)==0){
			//无网络时直接回调失败，不发送请求
			callBack.onFailure(null,context.getString(R.string.network_fail));
		}else{
			http.send(method, url, params, callBack);
		}
	}

}
