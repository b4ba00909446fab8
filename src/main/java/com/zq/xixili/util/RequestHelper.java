package com.zq.xixili.util;

import android.content.Context;

import com.zq.xixili.R;

public class RequestHelper {
	private com.zq.xixili.util.RequestHelper instance;
	
	public void release(){
		
	}
	
	public com.zq.xixili.util.RequestHelper getInstance(){
		if(instance==null){
			instance=new com.zq.xixili.util.RequestHelper();
		}
		return instance;
	}
	
	public void sendRequest(com.lidroid.xutils.http.client.HttpRequest.HttpMethod method,String url,com.lidroid.xutils.http.RequestParams params,Context context,com.lidroid.xutils.http.callback.RequestCallBack<String> callBack){
		com.lidroid.xutils.HttpUtils http=new com.lidroid.xutils.HttpUtils();
		http.configCurrentHttpCacheExpiry(1000L);
		
		// 日志中不输出登录令牌
		String logUrl = url;
		if(!("".equals(SharedPrefs.getString(context, "s_token", "")))){
			url += "&SEM_LOGIN_TOKEN=";
			url += SharedPrefs.getString(context, "s_token", "");
		}
		com.lidroid.xutils.util.LogUtils.allowD=true;
		if(params==null){
			params=new com.lidroid.xutils.http.RequestParams();
			
		}else if(params.getBodyParams()!=null){
			// 参数中可能带有登录令牌，只输出地址
			com.lidroid.xutils.util.LogUtils.d(logUrl);
		}
		if(AppUtils.getNetworkType(context)==0){
			//无网络时直接回调失败，不发送请求
			callBack.onFailure(null,context.getString(R.string.network_fail));
		}else{
			http.send(method, url, params, callBack);
		}
	}

}
