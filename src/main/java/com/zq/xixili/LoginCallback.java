/*
 * Completes a login request. A response that parses to null is treated as a failure. Errorcode "1"
 * starts HeartbeatService, stores the user in UserSession and writes the token, credentials and
 * account fields to SharedPrefs. It then triggers the friend load and the IM token fetch, and
 * finishes the activity with RESULT_OK. Any other errorcode shows the server's message for 3000
 * ms.
 */
package com.zq.xixili;

import android.app.Activity;
import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.zq.xixili.bean.UserBean;
import com.zq.xixili.util.JsonUtils;
import com.zq.xixili.util.RongImManager;
import com.zq.xixili.util.SharedPrefs;
import com.zq.xixili.util.UserSession;

class LoginCallback extends RequestCallBack<String> {
	
	private final String username;
	private final String password;
	final LoginActivity activity;
	
	/**
	 * Note the argument order: the password comes before the username.
	 */
	LoginCallback(LoginActivity activity, String passwordToUse, String usernameToUse) {
		this.activity = activity;
		this.password = passwordToUse;
		this.username = usernameToUse;
	}

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        UserBean user = JsonUtils.parseJson(response.result, UserBean.class);
        // Calling onFailure gives a null parse the same toast as a network failure.
        if (user == null)
            onFailure(null, null);
        else if ("1".equals(user.getErrorcode())) {
        	activity.showToast("登录成功！");
        	Intent intent = new Intent(activity.context, HeartbeatService.class);
        	activity.startService(intent);
        	UserSession.setCurrentUser(user);
            SharedPrefs.putString(activity.context, "s_token", user.getData().getToken());
            SharedPrefs.putString(activity.context, "s_mobile", user.getData().getMobile());
            SharedPrefs.putString(activity.context, "s_password",
            		password);
            SharedPrefs.putString(activity.context, "s_username",
            		username);
            SharedPrefs.putInt(activity.context, "s_user_id", user.getData().getUserid());
            SharedPrefs.putString(activity.context, "s_user_type", user.getData().getUsertype());
            SharedPrefs.putInt(activity.context, "s_role_id", user.getData().getRoleid());
            SharedPrefs.putInt(activity.context, "s_applyStatus", user.getData().getApplyStatus());
            // The same usertype value is saved under two keys, s_user_type and s_usertype.
            SharedPrefs.putString(activity.context, "s_usertype", user.getData().getUsertype());
            activity.loadFriends();
            new RongImManager(activity).fetchImToken();
            
            // RESULT_OK tells the activity that started the login that it succeeded.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        else {
        	activity.showToast(user.getMessage(),
    				3000);
        }
        
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.showToast("登录失败！",
				3000);
    }
	
}
