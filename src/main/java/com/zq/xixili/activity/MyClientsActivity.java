/*
 * Lists the user's clients with a search header, a SideBar index with a floating label, and a
 * submit button that returns the adapter's selection to the caller. initViews shows a loading tip,
 * sets up the overlay window, the header and an empty adapter, then requests the list.
 * MyClientsCallback receives this activity, and onRetry repeats the same request. Tapping a row
 * opens ClientsDetailActivity with the Client stored in that row view's tag, and the overlay added
 * in initViews is removed in onDestroy.
 */
package com.zq.xixili.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.frame.inject.annotation.ViewInject;
import com.frame.listener.PageLoadListener;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zq.xixili.R;
import com.zq.xixili.adapter.ClientsAdapter;
import com.zq.xixili.bean.ClientsBean;
import com.zq.xixili.constants.FormKeys;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.RequestHelper;
import com.zq.xixili.util.UserSession;
import com.zq.xixili.view.GridChoicePopup;
import com.zq.xixili.view.SideBar;
import com.zq.xixili.view.TipView;

import java.util.ArrayList;

/**
 * @ClassName: MyClientsActivity
 * 我的客户界面
 */
public class MyClientsActivity extends BaseActivity implements AdapterView.OnItemClickListener, PageLoadListener{
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_clients;
	}
	@ViewInject(id = R.id.lv_friend_list)
	private ListView listView;
	private TextView positionView;
	private WindowManager windowManager;
	@ViewInject(id = R.id.sb_sideBar)
	private SideBar sideBar;
	
	@SuppressWarnings("unused")
	private View unusedHeader;
	private View searchHeaderView;
	@ViewInject(id = R.id.activity_select_bar_btn_submit, click = "onClick")
	private Button submitButton;

	@Override
	protected void initViews() {
		setTitleAndLeftButton(getString(R.string.my_clients), true);
		setRightImageButton(new MyClientsClickListener(MyClientsActivity.this), R.drawable.selector_title_ib_right_more, 15, 10, 15, 10);
		// Makes onRetry below the handler for retrying from the error tip.
		setRetryListener(MyClientsActivity.this);
		showErrorTip(4, TipView.LOADING_CODE);
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		sideBar.setListView(listView);
		positionView = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
		positionView.setVisibility(View.INVISIBLE); 
		// Same overlay window as in FriendActivity: it takes no touches or focus, so the list
		// underneath keeps receiving taps.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(positionView, lp);
		sideBar.setTextView(positionView);
		searchHeaderView = getLayoutInflater().inflate(R.layout.layout_search_header, null);
		listView.addHeaderView(searchHeaderView);
		// Starts with an empty list that the request's response later fills.
		clientAdapter = new ClientsAdapter(context, new ArrayList<ClientsBean.Client>());
		listView.setAdapter(clientAdapter);
		listView.setOnItemClickListener(this);
		loadClients();
	}
	private GridChoicePopup menuPopup;
	/**
	 * Built once, with this activity as listener, which is why onItemClick filters on parent.
	 */
	final void showMenu(){
		if(menuPopup == null){
			menuPopup = new GridChoicePopup(context, new String[]{"常去客户"}, new int[]{R.drawable.icon_cliens}, this);
		}
		menuPopup.showAtLocation(AppUtils.getContentView((Activity) context), Gravity.CENTER, 0, 0);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the menu popup shares this listener; its 常去客户 entry opens nothing
		if (parent != listView) {
			return;
		}
		Intent intent = new Intent(context, ClientsDetailActivity.class);
		// The Client is read from the view tag keyed tag_myclient_bean, so the adapter must set it
		// on each row view.
		intent.putExtra("clientdetail", (ClientsBean.Client)view.getTag(R.id.tag_myclient_bean));
		startActivity(intent);
	}
	
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_select_bar_btn_submit:

			// Puts clientAdapter.getSelectedItem() under BARS_LIST_KEY, returns RESULT_OK and
			// closes, so the caller gets the selection in onActivityResult.
			Intent intent = new Intent().putExtra(FormKeys.BARS_LIST_KEY,clientAdapter.getSelectedItem());
			setResult(RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}
	}

	String clientsUrl = "http://www.nightlife.example/lieyu/lyUsersFriendAction.do?action=list";
	ClientsAdapter clientAdapter;
	/**
	 * Sends only the user id; unlike the friend requests, no login token is added.
	 */
	private void loadClients(){
		RequestParams params = new RequestParams();
		
		//获取用户id
		params.addBodyParameter("userid", UserSession.getCurrentUser().getData().getUserid()+"");
		new RequestHelper().getInstance().sendRequest(
				HttpMethod.POST, 
				clientsUrl, 
				params,
				context,
				new MyClientsCallback(MyClientsActivity.this));
	}

	@Override
	public void onRetry(int page) {
		loadClients();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addView in initViews, so the overlay does not outlive the activity.
		windowManager.removeView(positionView);
	}
}
