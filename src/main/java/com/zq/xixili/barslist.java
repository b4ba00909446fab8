/*
 * Lists bars matching a name taken from the launching intent's "name" extra, which is also used as
 * the title. initData sets up the layout and the list, then initView reads the name and starts the
 * first load. loadBars posts the name with the page and page size, and showBars replaces or
 * extends barsList from the reply.
 */
package com.zq.xixili;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zq.xixili.adapter.BarListAdapter;
import com.zq.xixili.base.BaseActivity;
import com.zq.xixili.bean.gettoplaylistbean;
import com.zq.xixili.bean.gettoplaylistbean.barslists;
import com.zq.xixili.util.JsonUtils;

import java.util.ArrayList;

public class barslist extends BaseActivity {

	ArrayList<barslists> barsList = new ArrayList<barslists>();
	String listUrl = "http://api.nightlife.example/app/toPlayAction.do?action=list";
	int page = 1;
	@ViewInject(R.id.pull_refresh_list)
	PullToRefreshListView pullRefreshList;
	private ListView listView;
	private BarListAdapter adapter;
	private String barName;

	@Override
	protected void initData() {
		setContentView(R.layout.barslist);
		initTitleBar();
		ViewUtils.inject(this);
		// Only pulling from the end is enabled, so the list can load further pages but offers no
		// pull-down refresh.
		pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView = pullRefreshList.getRefreshableView();
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	protected void initView() {
		// barName must be read before loadBars, which posts it as the barname parameter.
		barName = getIntent().getStringExtra("name");
		this.titleView.setText(barName);
		
		// The first load replaces the list and uses loadMode 0.
		loadBars(listUrl, true, 0);
		pullRefreshList.setOnRefreshListener(new BarsListRefreshListener(this));
		listView.setOnItemClickListener(new BarItemClickListener(this));

	}

	@Override
	protected void onViewClicked(View v) {
	}
	
	final void loadBars(String url, boolean replace, int loadMode) {
		if (loadMode == 0) {
			showLoadingView();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("barname", barName);
		params.addBodyParameter("p", page + "");
		params.addBodyParameter("per", "20");
		sendRequest(HttpMethod.POST, url, params, new BarsLoadCallback(this, loadMode, replace));
	}
	
	public void showBars(boolean replace, String response) {
		gettoplaylistbean topPlayList = JsonUtils.parseJson(response,
				gettoplaylistbean.class);
		// An unparsable reply, an errorcode other than "1" or missing data leaves the list
		// untouched; unlike the fragment, no banner is built here.
		if (topPlayList != null && "1".equals(topPlayList.errorcode)) {
			if (topPlayList.data != null) {
				if (replace) {
					barsList.clear();
					barsList.addAll(topPlayList.data.barlist);
				} else {
					barsList.addAll(topPlayList.data.barlist);
				}
				// The adapter wraps barsList itself, so later loads only need
				// notifyDataSetChanged.
				if (adapter == null) {
					adapter = new BarListAdapter(context, barsList);
					pullRefreshList.getRefreshableView().setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				pullRefreshList.onRefreshComplete();
			}
		}
	}

}
