/*
 * Searches bar listings by city, place kind and sub-type, and keeps a history of recent searches.
 * One selector grid is shared by the three filter tabs: a tab click loads that tab's option list
 * and marks the current choice, and the confirm button writes the pick into the tab's title text.
 * requestData then reads those titles to build a paged POST request, and handleResponse parses the
 * reply into the bars list behind a pull-to-refresh list. Typed names open barslist and are stored
 * newest-first as one comma-joined string under "hisotry", of which the first twelve are shown.
 */
package com.zq.xixili;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zq.xixili.adapter.BarListAdapter;
import com.zq.xixili.base.BaseActivity;
import com.zq.xixili.base.BaseSharedListAdapter;
import com.zq.xixili.bean.gettoplaylistbean;
import com.zq.xixili.util.CacheUtils;
import com.zq.xixili.util.JsonUtils;
import com.zq.xixili.view.SquareGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 搜索Activity
 */
public class search extends BaseActivity {

	@ViewInject(R.id.search_search_top_ll)
	private LinearLayout searchTopLayout;
	@ViewInject(R.id.search_del_btn)
	private Button deleteButton;
	@ViewInject(R.id.search_search_ll)
	private LinearLayout searchLayout;
	@ViewInject(R.id.search_search_ed)
	private EditText searchEdit;
	@ViewInject(R.id.clear_iv)
	private ImageView clearIcon;
	@ViewInject(R.id.search_sure_btn)
	private Button searchButton;
	@ViewInject(R.id.clear_tx)
	private TextView clearHistoryText;
	@ViewInject(R.id.search_history)
	private GridView historyGrid;
	@ViewInject(R.id.search_delgone_btn)
	private Button hideSearchButton;
	private HistoryAdapter historyAdapter;
	@ViewInject(R.id.address_ll)
	private LinearLayout addressLayout;
	@ViewInject(R.id.place_ll)
	private LinearLayout placeLayout;
	@ViewInject(R.id.type_ll)
	private LinearLayout typeLayout;
	@ViewInject(R.id.select_rl)
	private RelativeLayout selectRoot;
	@ViewInject(R.id.gv_title_tx)
	private TextView titleText;
	@ViewInject(R.id.address_title_tx)
	private TextView addressTitle;
	@ViewInject(R.id.place_title_tx)
	private TextView placeTitle;
	@ViewInject(R.id.type_title_tx)
	private TextView typeTitle;
	AddressAdapter selectorAdapter;
	@ViewInject(R.id.gv)
	private SquareGridView gridView;
	@ViewInject(R.id.address_selecttion_sure)
	private Button selectionSure;
	@ViewInject(R.id.pull_refresh_list)
	PullToRefreshListView listRefresh;
	private ListView listView;
	private BarListAdapter listAdapter;
	private ArrayList<String> cities = new ArrayList<String>();
	private ArrayList<String> places = new ArrayList<String>();
	private ArrayList<String> types = new ArrayList<String>();
	/**
	 * Set to 0, 1 or 2 for the city, place or type tab last opened; the confirm step uses it to
	 * choose which list the selected index refers to.
	 */
	private int selectedTab = 0;
	/**
	 * Rows shown in the result list; handleResponse fills it and the list adapter reads it.
	 */
	ArrayList<gettoplaylistbean.barslists> bars = new ArrayList<gettoplaylistbean.barslists>();
	String url = "http://www.barapp.example/barapp/toPlayAction.do?action=list";
	int pageNumber = 1;
	/**
	 * Holds every stored history entry, while recentHistory keeps at most the first twelve for
	 * display.
	 */
	ArrayList<String> history = new ArrayList<String>();
	private ArrayList<String> recentHistory = new ArrayList<String>();

	/**
	 * 
	 * 加载布局并注入控件
	 */
	@Override
	protected void initData() {
		setContentView(R.layout.search);
		ViewUtils.inject(this);
		// The pull-to-refresh wrapper holds the actual ListView, which gets the item click
		// listener and the adapter.
		listView = listRefresh.getRefreshableView();
		// listView屏蔽选中色
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	/*
	 * 初始化数据
	 */
	@Override
	protected void initView() {
		// Option lists for the three filter tabs. types starts with the bar sub-types and is
		// refilled whenever a place is confirmed.
		cities.add("上海");
		cities.add("北京");
		cities.add("深圳");
		cities.add("杭州");
		cities.add("南京");
		cities.add("天津");
		places.add("酒吧");
		places.add("夜总会");
		types.add("闹吧");
		types.add("清吧");
		types.add("演艺吧");
		types.add("音乐吧");
		selectorAdapter = new AddressAdapter(cities);
		gridView.setAdapter(selectorAdapter);
		// The activity itself listens on all these views, and each of their ids has a case in
		// onViewClicked.
		selectionSure.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		placeLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		searchTopLayout.setOnClickListener(this);
		hideSearchButton.setOnClickListener(this);
		clearIcon.setOnClickListener(this);
		clearHistoryText.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		gridView.setOnItemClickListener(new SearchItemClickListener(this));
		listRefresh.setOnRefreshListener(new SearchRefreshListener(this));
		listView.setOnItemClickListener(new SearchBarClickListener(this));
		historyGrid.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	/**
	 * 
	 * 获取Bar列表
	 * 
	 * @param url
	 * @param isRefresh
	 * @param loadMode
	 */
	final void requestData(String url, final boolean isRefresh, int loadMode) {
		// loadMode 0 shows the loading dialog; any other value skips it.
		if (loadMode == 0)
			showLoadingView(); // 加载等待对话框
		// Each filter is sent only when its title text is non-empty, so a cleared filter drops out
		// of the query. The page number and page size are always sent, at 20 rows per page.
		RequestParams params = new RequestParams();
		if (!TextUtils.isEmpty(placeTitle.getText().toString().trim())) {
			params.addBodyParameter("bartype", placeTitle.getText().toString().trim());
		}
		if (!TextUtils.isEmpty(typeTitle.getText().toString().trim())) {
			params.addBodyParameter("subtype", typeTitle.getText().toString().trim());
		}
		if (!TextUtils.isEmpty(addressTitle.getText().toString().trim())) {
			params.addBodyParameter("city", addressTitle.getText().toString().trim());
		}
		params.addBodyParameter("p", pageNumber + "");
		params.addBodyParameter("per", "20");
		// The callback is built with loadMode and isRefresh so they travel with the request.
		sendRequest(HttpRequest.HttpMethod.POST, url, params,
				new SearchLoadCallback(this, loadMode, isRefresh));
	}

	public void handleResponse(boolean isRefresh, String json) {
		gettoplaylistbean getplaylist = JsonUtils
				.parseJson(json, gettoplaylistbean.class);
		// Only a reply with errorcode "1" and a data block changes the list; any other reply,
		// including one that fails to parse, leaves it as it was.
		if (getplaylist != null && "1".equals(getplaylist.errorcode)
				&& null != getplaylist.data) {
			// A refresh replaces the rows; otherwise the new page is appended to the rows already
			// shown.
			if (isRefresh) {
				this.bars.clear();
				this.bars.addAll(getplaylist.data.barlist);
			} else {
				this.bars.addAll(getplaylist.data.barlist);
			}
			// The adapter is made once over the bars list itself, so later changes to that list
			// only need a notify.
			if (listAdapter == null) {
				listAdapter = new BarListAdapter(context, bars);
				listRefresh.getRefreshableView()
						.setAdapter(listAdapter);
			} else {
				listAdapter.notifyDataSetChanged();
			}
			listRefresh.onRefreshComplete();
		}
	}

	/**
	 * 
	 * 点击事件处理
	 */
	@Override
	protected void onViewClicked(View v) {
		String newHistory = "";
		switch (v.getId()) {
		// Opening the search panel reloads history from the store each time, so it reflects
		// searches made earlier in this session.
		case R.id.search_search_top_ll:
			searchLayout.setVisibility(View.VISIBLE);
			// 获取历史记录
			history.clear();
			// If the stored string is empty, split gives one empty entry, and the check below
			// treats that as no history and hides the clear button.
			String historyStr = CacheUtils.getString(context, "hisotry",
					"");
			String[] strArray = historyStr.split(",");
			for (int i = 0; i < strArray.length; i++) {
				history.add(strArray[i]);
			}
			if (history == null || history.size() <= 0
					|| history.get(0) == null || "".equals(history.get(0))) {
				clearHistoryText.setVisibility(View.GONE);
				break;
			}
			recentHistory.clear();
			// Only the first twelve entries, which are the newest, are shown.
			if (history.size() <= 12) {
				for (int i = 0; i < history.size(); i++) {
					recentHistory.add(history.get(i));
				}
			} else {
				for (int i = 0; i < 12; i++) {
					recentHistory.add(history.get(i));
				}
			}

			historyAdapter = new HistoryAdapter(context, recentHistory);
			historyGrid.setAdapter(historyAdapter);
			clearHistoryText.setVisibility(View.VISIBLE);
			break;
		case R.id.search_del_btn:
			this.finish();
			break;
		case R.id.address_ll:
			selectedTab = 0;
			selectRoot.setVisibility(View.VISIBLE);
			titleText.setText("热门城市：");
			addressLayout.setBackgroundColor(getResources().getColor(
					R.color.my_white_bg));
			placeLayout.setBackgroundColor(getResources().getColor(
					R.color.search_unselect_bg));
			typeLayout.setBackgroundColor(getResources().getColor(
					R.color.search_unselect_bg));
			if (selectorAdapter != null) {
				selectorAdapter.setData(cities);
				// Selection -1 makes the grid highlight the option equal to the tab's current
				// title instead of a picked index.
				selectorAdapter.setSelected(-1);
				selectorAdapter.setFilter(addressTitle.getText().toString()
						.trim());
				selectorAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.place_ll:
			selectedTab = 1;
			selectRoot.setVisibility(View.VISIBLE);
			titleText.setText("场所：");
			addressLayout.setBackgroundColor(getResources().getColor(
					R.color.search_unselect_bg));
			placeLayout.setBackgroundColor(getResources().getColor(
					R.color.my_white_bg));
			typeLayout.setBackgroundColor(getResources().getColor(
					R.color.search_unselect_bg));
			if (selectorAdapter != null) {
				selectorAdapter.setData(places);
				selectorAdapter.setSelected(-1);
				selectorAdapter.setFilter(placeTitle.getText().toString()
						.trim());
				selectorAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.type_ll:
			selectedTab = 2;
			selectRoot.setVisibility(View.VISIBLE);
			titleText.setText("类型：");
			addressLayout.setBackgroundColor(getResources().getColor(
					R.color.search_unselect_bg));
			placeLayout.setBackgroundColor(getResources().getColor(
					R.color.search_unselect_bg));
			typeLayout.setBackgroundColor(getResources().getColor(
					R.color.my_white_bg));
			if (selectorAdapter != null) {
				selectorAdapter.setData(types);
				selectorAdapter.setSelected(-1);
				selectorAdapter.setFilter(typeTitle.getText().toString().trim());
				selectorAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.address_selecttion_sure:
			selectRoot.setVisibility(View.GONE);
			if (selectorAdapter != null) {
				switch (selectedTab) {
				case 0:
					String desText = "";
					// With nothing picked, the city filter is cleared. Confirming a city also
					// clears place and type, so the new query starts from the city alone.
					if (selectorAdapter.getSelected() == -1) {
						desText = "";
					} else {
						desText = cities.get(selectorAdapter.getSelected());
					}
					addressTitle.setText(desText);
					placeTitle.setText("");
					typeTitle.setText("");
					requestData(url, true, 0);
					break;
				case 1:
					desText = "";
					if (selectorAdapter.getSelected() == -1) {
						desText = "";
					} else {
						desText = places.get(selectorAdapter.getSelected());
					}
					placeTitle.setText(desText);
					typeTitle.setText("");
					requestData(url, true, 0);
					// The sub-types offered depend on the confirmed place: the four bar kinds for
					// 酒吧, otherwise 商务会所 and KTV.
					if (placeTitle.getText().toString().equals("酒吧")) {
						types.clear();
						types.add("闹吧");
						types.add("清吧");
						types.add("演艺吧");
						types.add("音乐吧");
					} else {
						types.clear();
						types.add("商务会所");
						types.add("KTV");
					}
					break;
				case 2:
					desText = "";
					if (selectorAdapter.getSelected() == -1) {
						desText = "";
					} else {
						// The index refers to types as last refilled on a place confirm, or to the
						// starting bar sub-types if no place was confirmed.
						desText = types.get(selectorAdapter.getSelected());
					}
					typeTitle.setText(desText);
					requestData(url, true, 0);
					break;
				default:
					break;
				}
			}
			break;
		case R.id.clear_iv:
			searchEdit.setText("");
			break;
		case R.id.search_sure_btn:
			// 搜索
			String barName = searchEdit.getText().toString().trim();
			// An empty name stops here with a toast, before history or navigation are touched.
			if (TextUtils.isEmpty(barName)) {
				showToast("请输入酒吧名称");
				return;
			}
			String histStr = CacheUtils.getString(
					context, "hisotry", "");
			// The stored string keeps a comma after every entry; for example, searching A and then
			// B gives "B,A,".
			if (histStr.indexOf(barName) == -1) {
				newHistory = barName + "," + histStr;
			} else {
				// Only the whole entry is taken out, not the same text inside another name.
				String oldStr = "," + barName + ",";
				// Searching A again on "B,A," turns ",B,A," into ",B," and then "B,", so the new
				// history is "A,B," with A moved to the front.
				String newStr = ("," + histStr).replace(oldStr, ",").substring(1);
				newHistory = barName + "," + newStr;
			}
			// 更新历史记录
			CacheUtils.putString(context, "hisotry",
					newHistory);
			// 跳转
			Intent intent = new Intent();
			intent.setClass(context, barslist.class);
			intent.putExtra("name", barName);
			context.startActivity(intent);
			// The box is emptied after navigating, and the history grid below is rebuilt from
			// newHistory directly rather than reread from the store.
			searchEdit.setText("");
			// 获取历史记录
			String[] strHis = newHistory.split(",");
			history.clear();
			for (int i = 0; i < strHis.length; i++) {
				history.add(strHis[i]);
			}
			if (history == null || history.size() <= 0
					|| history.get(0) == null || "".equals(history.get(0))) {
				clearHistoryText.setVisibility(View.GONE);
				break;
			}
			recentHistory.clear();
			if (history.size() <= 12) {
				for (int i = 0; i < history.size(); i++) {
					recentHistory.add(history.get(i));
				}
			} else {
				for (int i = 0; i < 12; i++) {
					recentHistory.add(history.get(i));
				}
			}
			historyAdapter = new HistoryAdapter(context, recentHistory);
			historyGrid.setAdapter(historyAdapter);
			clearHistoryText.setVisibility(View.VISIBLE);
			break;
		case R.id.clear_tx:
			// Clearing saves an empty string; the grid is then rebound to the emptied history
			// list.
			CacheUtils.putString(context, "hisotry",
					"");
			history.clear();
			historyAdapter = new HistoryAdapter(context, history);
			historyGrid.setAdapter(historyAdapter);
			clearHistoryText.setVisibility(View.GONE);
			break;
		case R.id.search_delgone_btn:
			searchLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Shows one history entry per grid cell, reusing cells through a HistoryHolder kept in the
	 * view tag.
	 */
	public class HistoryAdapter extends BaseSharedListAdapter<String, GridView> {
		private List<String> list;

		public HistoryAdapter(Context context, List<String> list) {
			super(context, list);
			this.list = list;
		}

		public void setData(List<String> list) {
			this.list = list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String str = list.get(position);
			HistoryHolder holder = null;
			if (null == convertView) {
				holder = new HistoryHolder();
				convertView = View.inflate(context, R.layout.histroy, null);
				holder.label = (TextView) convertView
						.findViewById(R.id.his_tx);
				convertView.setTag(holder);
			} else {
				holder = (HistoryHolder) convertView.getTag();
			}
			if (str != null && !"".equals(str)) {
				holder.label.setText(str);
			}
			return convertView;
		}

	}

	class HistoryHolder {
		TextView label;
	}

	/**
	 * 
	 * 内部类 适配器
	 */
	class AddressAdapter extends BaseAdapter {
		private ArrayList<String> items;
		/**
		 * Index of the option picked in this round, or -1 when none has been picked yet.
		 */
		private int selected = -1;
		/**
		 * Current title text of the open tab, used for highlighting while selected is -1.
		 */
		private String filter = "";

		public AddressAdapter(ArrayList<String> items) {
			this.items = items;
		}

		public void setData(ArrayList<String> data) {
			this.items = data;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView label;
			// A new item view is inflated on every call, and convertView is not reused.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.address_selecttion_item, null);
			label = (TextView) convertView.findViewById(R.id.tx);
			label.setText(items.get(position));
			// With filter "北京" and no pick, only 北京 is orange. Once an index is picked, only that
			// position is orange, whatever the filter.
			if (selected == -1) {
				if (filter.equals(items.get(position))) {
					label.setBackgroundResource(R.drawable.bg2_orange_icon);
					label.setTextColor(Color.WHITE);
				} else {
					label.setBackgroundResource(R.drawable.bg2_fff_icon);
					label.setTextColor(getResources().getColor(
							R.color.my_balck_tx1));
				}
			} else if (selected == position) {
				label.setBackgroundResource(R.drawable.bg2_orange_icon);
				label.setTextColor(Color.WHITE);
			} else {
				label.setBackgroundResource(R.drawable.bg2_fff_icon);
				label.setTextColor(getResources().getColor(
						R.color.my_balck_tx1));
			}
			return convertView;
		}

		/**
		 * Setting an index overrides the filter highlight until setSelected(-1) is called again.
		 */
		public void setSelected(int position) {
			selected = position;
		}

		public void setFilter(String text) {
			this.filter = text;
		}

		public int getSelected() {
			return selected;
		}

	}

}
