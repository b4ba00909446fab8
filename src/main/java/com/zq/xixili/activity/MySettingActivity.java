/*
 * Builds the settings screen: initViews fills in the cache size, and onClick sends the injected
 * rows to account, about, cache clearing and logout. Clearing the cache and logging out each open
 * a confirm dialog first. The dialog's positive button gets a listener holding this activity, and
 * its cancel button gets no listener. clearUserData removes the signed-in user from the session,
 * the stored preferences and the global avatar path.
 */
package com.zq.xixili.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.frame.inject.annotation.ViewInject;
import com.zq.xixili.R;
import com.zq.xixili.util.CacheDirUtils;
import com.zq.xixili.util.Globals;
import com.zq.xixili.util.SharedPrefs;
import com.zq.xixili.util.UserSession;
import com.zq.xixili.view.MessageDialog.MessageDialogBuilder;

public class MySettingActivity extends BaseActivity {
	
	/**
	 * The click attribute names onClick, which receives all four clickable views and switches on
	 * their ids.
	 */
	@ViewInject(id = R.id.ll_account_edit, click = "onClick")
	public RelativeLayout accountEditLayout; //账户信息
	
	@ViewInject(id = R.id.rl_setting_cache, click = "onClick")
	public RelativeLayout cacheLayout; //清空缓存
	
	@ViewInject(id = R.id.tv_setting_cache_size)
	public TextView cacheSizeText; //缓存大小
	
	@ViewInject(id = R.id.ll_setting_abount, click = "onClick")
	public LinearLayout aboutLayout; //关于
	
	@ViewInject(id = R.id.tv_setting_logout, click = "onClick")
	public TextView logoutText; //退出


	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_setting;
	}

	@Override
	protected void initViews() {
		setTitleAndLeftButton(getString(R.string.title_activity_my_setting), true);
		
		// Stays "0KB" when getTotalCacheSize throws, so the label always gets text.
		String cacheSize = "0KB";
		
		try {
			cacheSize = CacheDirUtils.getTotalCacheSize(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		cacheSizeText.setText(cacheSize);
	}
	
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ll_account_edit:
			//账户管理
			openActivity(AccountActivity.class);
			break;
		case R.id.rl_setting_cache:
			//清空缓存
			clearCache();
			break;
		case R.id.ll_setting_abount:
			//关于
			openActivity(AboutActivity.class);
			break;
		case R.id.tv_setting_logout:
			//退出
			logout();
			break;
		}
	}
	
	/**
	 * 清空缓存
	 */
	public void clearCache() {
		
		MessageDialogBuilder builder = new MessageDialogBuilder(context);
		builder.setTitle("清空缓存");
		builder.setMessage("确定清空缓存吗？");
		builder.setPositiveButton("确定", new MySettingClearCacheListener(this));
		// Passing null leaves the cancel button with no action of its own.
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
	
	/**
	 * 退出
	 */
	public void logout() {
		
		MessageDialogBuilder builder = new MessageDialogBuilder(context);
		builder.setTitle("退出示例");
		builder.setMessage("确定退出示例吗？");
		builder.setPositiveButton("确定", new MySettingLogoutListener(this));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
	
	/**
	 * Package-private and final, so same-package classes can call it. It blanks each stored string
	 * key with "" and each int key with 0, sets the current user to null and empties the uploaded
	 * avatar path.
	 */
	final void clearUserData() {
		UserSession.setCurrentUser(null);
		SharedPrefs.putString(this, "s_token", "");
		SharedPrefs.putString(this, "s_mobile", "");
		SharedPrefs.putString(this, "s_password", "");
		SharedPrefs.putString(this, "s_username", "");
		SharedPrefs.putInt(this, "s_user_id", 0);
		SharedPrefs.putString(this, "s_user_type", "");
		SharedPrefs.putInt(this, "s_role_id", 0);
		SharedPrefs.putInt(this, "s_applyStatus", 0);
		SharedPrefs.putString(this, "s_usertype", "");
		Globals.uploadedAvatarPath = "";
	}
}
