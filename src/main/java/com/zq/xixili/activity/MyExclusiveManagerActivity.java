/*
 * Lists the user's exclusive managers through a VipStoreAdapter, and lets the user apply for one
 * or switch the list into delete mode from a popup menu. initViews shows a tip, builds the list
 * with pull gestures off and requests the data. MyExclusiveManagerCallback receives this activity,
 * and onRetry repeats the request. Pressing back first leaves delete mode if it is on, and only
 * otherwise closes the screen.
 */
package com.zq.xixili.activity;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.frame.inject.annotation.ViewInject;
import com.frame.listener.PageLoadListener;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zq.xixili.R;
import com.zq.xixili.adapter.VipStoreAdapter;
import com.zq.xixili.constants.FormKeys;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.RequestHelper;
import com.zq.xixili.util.UserSession;
import com.zq.xixili.view.GridChoicePopup;

import java.util.ArrayList;

/**
 * @ClassName: MyExclusiveManagerActivity
 *  我的专属经理界面
 */
public class MyExclusiveManagerActivity extends BaseActivity implements 
																										AdapterView.OnItemClickListener,
																										PageLoadListener,
																										PullToRefreshBase.OnRefreshListener2<ListView>{
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_exclusive_manager;
	}
	@ViewInject(id = R.id.pull_refresh_list)	private PullToRefreshListView refreshListView;
	private ListView listView;
	VipStoreAdapter exclusiveAdapter;
	private Handler handler;
	private GridChoicePopup menuPopup;
	@Override
	protected void initViews() {
		setTitleAndLeftButton(getString(R.string.my_exclusive_manager), true);
		setRightImageButton(new MyExclusiveManagerClickListener(MyExclusiveManagerActivity.this), R.drawable.selector_title_ib_right_more, 15, 10, 15, 10);
		handler = new Handler();
		setRetryListener(MyExclusiveManagerActivity.this);
		showErrorTip(1, FormKeys.NO_MANAGER_CODE);
		setupList();
		loadExclusives();
	}
	/**
	 * 初始化ListView
	 */
	private void setupList() {
		// Pull gestures are off, so the refresh callbacks below are not triggered by the user.
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		refreshListView.setOnRefreshListener(MyExclusiveManagerActivity.this);
		listView = refreshListView.getRefreshableView();
		// Starts with an empty list that the request's response later fills.
		exclusiveAdapter = new VipStoreAdapter(context, new ArrayList<>());
		listView.setAdapter(exclusiveAdapter);
		hideErrorTip();
	}
	private int pageSize = 16;
	private int pageIndex = 1;
	private String listUrl = "http://www.nightlife.example/lieyu/lyUsersVipStoreAction.do?action=list";
	/**
	 * Sends only the user id; the response goes to MyExclusiveManagerCallback along with this
	 * activity.
	 */
	private void loadExclusives(){
		RequestParams params = new RequestParams();
		
		//获取用户id
		params.addBodyParameter("userid", UserSession.getCurrentUser().getData().getUserid()+"");
		new RequestHelper().getInstance().sendRequest(
				HttpMethod.POST, 
				listUrl, 
				params,
				context,
				new MyExclusiveManagerCallback(MyExclusiveManagerActivity.this));
	}
	/**
	 * 显示弹出菜单
	 */
	final void showMenu(){
		if(menuPopup == null){
			// Titles and icons match by index, and the positions in onItemClick follow this order.
			menuPopup = new GridChoicePopup(context, new String[]{"申请专属经理","编辑"}, new int[]{R.drawable.icon_apply_for_ex,R.drawable.icon_edit}, this);
		}
		menuPopup.showAtLocation(AppUtils.getContentView((Activity) context), Gravity.CENTER, 0, 0);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		switch (position) {
		case 0://申请专属经理
			openActivity(ApplyForExclusiveManagerActivity.class);
			break;
		case 1://编辑
			// Delete mode is switched off again by onKeyDown when back is pressed.
			exclusiveAdapter.setDeleteMode(true);
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onRetry(int page) {
		loadExclusives();
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {}
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		// Only the key-down of back is handled. The event is consumed in both branches, so the
		// default back handling never runs.
		if(keycode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			if(exclusiveAdapter.getDeleteMode()){
				exclusiveAdapter.setDeleteMode(false);
				return true;
			}else{
				finish();
			}
			return true;
		}
		return super.onKeyDown(keycode, event);
	}
}
