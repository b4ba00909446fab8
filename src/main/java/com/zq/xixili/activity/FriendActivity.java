/*
 * Shows the signed-in user's friend list with a search header, a SideBar tied to the list and a
 * floating position label, and links to adding friends. initViews sets up the title bar and
 * fetches the window manager, then initList wires the side bar, overlay, header and adapter and
 * sends the friend-list request, whose FriendListCallback receives this activity. The overlay is
 * added to the window manager in initList and taken off in onDestroy, so windowManager must be set
 * before initList runs. The search box's text watcher also receives this activity.
 */
package com.zq.xixili.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.frame.inject.annotation.ViewInject;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zq.xixili.R;
import com.zq.xixili.adapter.FriendAdapter;
import com.zq.xixili.bean.FriendBean;
import com.zq.xixili.bean.UserBean;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.RequestHelper;
import com.zq.xixili.util.UserSession;
import com.zq.xixili.view.GridChoicePopup;
import com.zq.xixili.view.SideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: FriendActivity
 * 好友管理
 */
public class FriendActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	/**
	 * Launch helper; no new-task flag is added, so the Context passed should be an Activity.
	 */
	public static void start(Context context){
		Intent intent = new Intent(context, FriendActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_friend;
	}
	@ViewInject(id = R.id.lv_friend_list)
	private ListView friendListView;
	@ViewInject(id = R.id.sb_sideBar)
	private SideBar sideBar;
	private TextView positionTextView;
	private WindowManager windowManager;
	@Override
	protected void initViews() {
		setTitleAndLeftButton(getString(R.string.title_activity_friend), true);
		setTitleBarColor(getResources().getColor(R.color.bg_title));
		setRightImageButton(R.drawable.selector_title_bar_right_add,  new FriendAddClickListener(FriendActivity.this),15, 10, 15, 10);
		// Fetched here because initList, called next, adds the overlay label through it.
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		initList();
	}
	private GridChoicePopup menuPopup;
	private String[] menuTitles = new String[]{"添加朋友"};
	private int[] menuIcons = new int[]{
			R.drawable.icon_help
	};
	/**
	 * Builds the popup once, with this activity as its item listener, and then reuses it. It is
	 * centred on the activity's content view.
	 */
	final void showMenu(){
		if(menuPopup == null){
			menuPopup = new GridChoicePopup(context, menuTitles, menuIcons, this);
		}
		menuPopup.showAtLocation(AppUtils.getContentView((Activity) context), Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Taps come from the popup built in showMenu, since the list view gets no item listener in
	 * this class. The position therefore indexes menuTitles, where 0 is the only entry and opens
	 * FriendAddActivity.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(position == 0){
			openActivity(FriendAddActivity.class);
		}
	}

	List<FriendBean.Friend> friends = new ArrayList<FriendBean.Friend>();
	List<FriendBean.Friend> filteredFriends = new ArrayList<FriendBean.Friend>();
	FriendAdapter friendAdapter;
	private View headerView;
	private View searchHeaderView;
	private void initList() {
		sideBar.setListView(friendListView);
		// Inflated without a parent because the label lives in its own window rather than in the
		// layout; it starts invisible and is handed to the SideBar below.
		positionTextView = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
		positionTextView.setVisibility(View.INVISIBLE);
		// A wrap-content application window that takes neither touches nor focus, so taps pass
		// through to the list underneath.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager.addView(positionTextView, lp);
		sideBar.setTextView(positionTextView);
		searchHeaderView = getLayoutInflater().inflate(R.layout.layout_search_header, null);
		// The header is added before setAdapter, which older ListView versions require.
		friendListView.addHeaderView(searchHeaderView);
		loadFriends();
		// The adapter is built over the same friends list that loadFriends returns.
		friendAdapter = new FriendAdapter(this, friends);
		friendListView.setAdapter(friendAdapter);
		EditText searchEditText = (EditText) searchHeaderView.findViewById(R.id.et_search_header);
		searchEditText.addTextChangedListener(new FriendSearchTextWatcher(FriendActivity.this,searchEditText));
	}
	
	/**
	 * Sends the user id and login token; the response goes to FriendListCallback. Returns the
	 * friends field as it stands when the request is sent.
	 */
	private List<FriendBean.Friend> loadFriends(){
		UserBean.User user = UserSession.getCurrentUser().data;
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", user.getUserid()+"");
		params.addBodyParameter("SEM_LOGIN_TOKEN", user.getToken());
		new RequestHelper().getInstance().sendRequest(
				HttpMethod.GET, 
				"http://www.nightlife.example/portal/friendAction.do?action=list", 
				params,
				context,
				new FriendListCallback(FriendActivity.this));
		return friends;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addView in initList; a view left in the window manager would outlive this
		// activity.
		windowManager.removeView(positionTextView);
	}
}
