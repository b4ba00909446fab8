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
	
	public void sendRequest(com.c.a.e.b.c_2.a_2 method,String url,com.c.a.e.d_2 params,Context context,com.c.a.e.a.d_2<String> callBack){
		com.c.a.c_2 http=new com.c.a.c_2();
		http.b(1000L);
		
		// 日志中不输出登录令牌
		String logUrl = url;
		if(!("".equals(SharedPrefs.getString(context, "s_token", "")))){
			url += "&SEM_LOGIN_TOKEN=";
			url += SharedPrefs.getString(context, "s_token", "");
		}
		com.c.a.g.d_2.b=true;
		if(params==null){
			params=new com.c.a.e.d_2();
			
		}else if(params.d()!=null){
			com.c.a.g.d_2.a(logUrl+"?"+params.d().toString());
		}
		if(AppUtils.getNetworkType(context)==0){
			//无网络时直接回调失败，不发送请求
			callBack.a(null,context.getString(R.string.network_fail));
		}else{
			http.a(method, url, params, callBack);
		}
	}

}
