/*
 * Shows the signed-in user's profile data in a list. The adapter starts empty, and loadInfo posts
 * only the login token, handing the response to InformationCallback along with this activity,
 * whose infoAdapter is public.
 */
package com.zq.xixili.activity;

import android.widget.ListView;

import com.frame.inject.annotation.ViewInject;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zq.xixili.R;
import com.zq.xixili.adapter.InformationAdapter;
import com.zq.xixili.bean.UserBean;
import com.zq.xixili.util.RequestHelper;
import com.zq.xixili.util.UserSession;

/**
 * 
 * @ClassName: InformationActivity
 * 我的资料
 */
public class InformationActivity extends BaseActivity{


	@Override
	protected int getLayoutId() {
		return R.layout.activity_information;
	}

	@ViewInject(id = R.id.lv_infor_list)
	private ListView listView;
	public InformationAdapter infoAdapter;

	@Override
	protected void initViews() {
		setTitleAndLeftButton(getString(R.string.title_activity_information),true);
		// Created with null data so the list can be attached before any response arrives.
		infoAdapter = new InformationAdapter(context,null);
		listView.setAdapter(infoAdapter);
		loadInfo();
	}

	private void loadInfo() {
		UserBean.User user = UserSession.getCurrentUser().data;
		RequestParams params = new RequestParams();
		params.addBodyParameter("SEM_LOGIN_TOKEN", user.getToken());
		new RequestHelper().getInstance().sendRequest(
				HttpMethod.POST, 
				"http://www.nightlife.example/lieyu/lyUserShakeAction.do?action=expand", 
				params,
				context,
				new InformationCallback(InformationActivity.this));
	}
}
