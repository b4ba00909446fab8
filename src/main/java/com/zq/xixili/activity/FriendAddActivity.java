/*
 * Lets the user search for people to add as friends by keyword, or jump to the nearby and shake
 * screens. Typing, the enter key and pull-to-refresh are handled by SearchTextWatcher,
 * EnterKeyListener and FriendAddRefreshListener, each holding this activity. searchFrom reads the
 * keyword from the box and calls requestSearch with a result offset. Responses go to
 * FriendAddResponseListener, and results are shown through searchAdapter over the friendAdds list.
 */
package com.zq.xixili.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.frame.inject.annotation.ViewInject;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zq.xixili.R;
import com.zq.xixili.adapter.FriendAddAdapter;
import com.zq.xixili.bean.FriendAddBean;
import com.zq.xixili.bean.UserBean;
import com.zq.xixili.util.RequestHelper;
import com.zq.xixili.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: FriendAddActivity
 *
 */
public class FriendAddActivity extends BaseActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.activity_friend_add;
	}

	@ViewInject(id = R.id.et_add_search_header)
	public EditText searchEditText;
	@ViewInject(id = R.id.tv_search_cancel, click = "onClick")
	public TextView searchCancelView;
	@ViewInject(id = R.id.ll_friend_list_menu)
	public LinearLayout menuLayout;
	@ViewInject(id = R.id.ll_friend_list_result)
	public LinearLayout resultLayout;
	@ViewInject(id = R.id.ll_friend_add1, click = "onClick")
	public LinearLayout nearbyLayout;
	@ViewInject(id = R.id.ll_friend_add2, click = "onClick")
	public LinearLayout shakeLayout;
	@ViewInject(id = R.id.plv_friend_serach_list)
	PullToRefreshListView resultListView;
	FriendAddAdapter searchAdapter;
	private List<FriendAddBean.FriendAdd> friendAdds;
	private ListView listView;
	
	@Override
	protected void initViews() {
		setTitleAndLeftButton(getString(R.string.title_activity_friend_add), true);
		// The adapter goes on the inner ListView that the PullToRefreshListView wraps.
		listView = resultListView.getRefreshableView();
		friendAdds = new ArrayList<FriendAddBean.FriendAdd>();
		searchAdapter = new FriendAddAdapter(context, friendAdds);
		listView.setAdapter(searchAdapter);
		resultListView.setOnRefreshListener(new FriendAddRefreshListener(FriendAddActivity.this));
		searchEditText.addTextChangedListener(new SearchTextWatcher(FriendAddActivity.this));
		searchEditText.setOnKeyListener(new EnterKeyListener(FriendAddActivity.this));
	}

	/**
	 * Reached through the click attribute in the ViewInject annotations of the three clickable
	 * fields.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_friend_add1:
			openActivity(NearbyActivity.class);
			break;
		case R.id.ll_friend_add2:
			openActivity(ShakeActivity.class);
			break;
		// Hides the cancel button and empties the box; setText also fires the box's TextWatcher.
		case R.id.tv_search_cancel:
			searchCancelView.setVisibility(View.INVISIBLE);
			searchEditText.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * Offset of the latest search sent; it changes only when a non-empty keyword is searched.
	 */
	int lastFirstResult = 0;
	/**
	 * An empty box sends nothing and leaves lastFirstResult unchanged. For example, searchFrom(40)
	 * with "abc" typed records 40 and requests rows from offset 40, PAGE_SIZE at a time.
	 */
	public void searchFrom(int start) {
		String key = searchEditText.getText().toString();
		if (TextUtils.isEmpty(key)) {
			return;
		}
		lastFirstResult = start;
		requestSearch(key, start);
	}

	/**
	 * A POST carrying the user id, token, keyword, start as firstResult and PAGE_SIZE as
	 * fetchSize.
	 */
	public void requestSearch(String keyword, int start) {
		UserBean.User user = UserSession.getCurrentUser().data;
		RequestParams params = new RequestParams();
		params.addBodyParameter("user", user.getUserid()+"");
		params.addBodyParameter("SEM_LOGIN_TOKEN", user.getToken());
		params.addBodyParameter("searchValue", keyword);
		params.addBodyParameter("firstResult", start + "");
		params.addBodyParameter("fetchSize", PAGE_SIZE+"");
		new RequestHelper().getInstance().sendRequest(
				HttpMethod.POST, 
				"http://www.nightlife.example/portal/usersAction.do?action=cancel", 
				params,
				context,
				new FriendAddResponseListener(FriendAddActivity.this));
	}
	/**
	 * Rows requested per search call, sent as fetchSize.
	 */
	public static final int PAGE_SIZE = 20;
}
