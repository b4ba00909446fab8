/*
 * Lists a bar's VIP managers page by page in a pull-to-refresh list that is pulled from the end.
 * initView reads the bar id and the stored user id and makes the first request; the load callback
 * and the refresh listener are handed this activity. onListResponse turns a JSON reply into
 * entries of the shared vipList and creates or refreshes VipAdapter. Each row's buttons get their
 * own listeners, and addVip posts an add request for a chosen manager.
 */
package com.zq.xixili;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zq.xixili.base.BaseActivity;
import com.zq.xixili.base.BaseSharedListAdapter;
import com.zq.xixili.bean.barviplistbean;
import com.zq.xixili.util.JsonUtils;
import com.zq.xixili.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class Barviplist extends BaseActivity {

	private ListView listView;
	private String barId = "";
	@ViewInject(R.id.pull_refresh_list)
	PullToRefreshListView pullRefreshList;
	private VipAdapter adapter;
	int userId;
	String listUrl = "http://www.barguide.example/app/toPlayGetVipAction.do?action=list";
	int page = 1;
	private ArrayList<barviplistbean.viplistinfo> vipList = new ArrayList<barviplistbean.viplistinfo>();

	@Override
	protected void initData() {
		this.setContentView(R.layout.barviplist);
		initTitleBar();
		ViewUtils.inject(this);
		titleView.setText("专属经理列表");
		// PULL_FROM_END allows only pulling up from the bottom of the list, not pulling down.
		pullRefreshList.setMode(Mode.PULL_FROM_END);
		listView = pullRefreshList.getRefreshableView();
		listView.setSelector(new ColorDrawable(0));

	}

	@Override
	protected void initView() {
		barId = getIntent().getStringExtra("barid");
		// Falls back to 0 when no s_user_id is stored.
		userId = SharedPrefs.getInt(context, "s_user_id", 0);
		requestVipList(listUrl, true, 0);
		pullRefreshList.setOnRefreshListener(new BarviplistRefreshListener(this));
	}
	final void requestVipList(String url,boolean clear,int type) {
		// Only type 0, as used by initView, shows the loading view; other types skip it.
		if(type==0){
			showLoadingView();
		};
		RequestParams params = new RequestParams();
		params.addBodyParameter("barid", barId);
		// Requests page number page with 20 entries per page, both sent as strings.
		params.addBodyParameter("p", page+"");
		params.addBodyParameter("per", "20");
		sendRequest(HttpMethod.POST, url, params, new BarviplistLoadCallback(this, type,clear));
	}

	public void onListResponse(boolean clear, String json) {
		barviplistbean vipListBean = JsonUtils.parseJson(json,
				barviplistbean.class);
		// Only a parsed bean with errorcode "1" is used; a null bean, any other code or null data
		// leaves the list and the refresh state untouched.
		if (vipListBean != null && "1".equals(vipListBean.errorcode)) {
			if (vipListBean.data == null) {
				return;
			} else {
				// clear true replaces the list with this page; false appends it after what is
				// already shown.
				if(clear){
					vipList.clear();
					vipList.addAll(vipListBean.data);
				}else{
					vipList.addAll(vipListBean.data);
				}
				// The adapter is built once over vipList itself, so later clear and addAll calls
				// on the same list show up after notifyDataSetChanged.
				if (adapter == null) {
					adapter = new VipAdapter(context, vipList);
					pullRefreshList.getRefreshableView()
							.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				pullRefreshList.onRefreshComplete();
			}
		}
	}

	@Override
	protected void onViewClicked(View v) {

	}
	/**
	 * Shows a wait dialog, then posts the user id and the chosen manager's vipUserid to the add
	 * URL; BarviplistCollectCallback is given this activity.
	 */
	void addVip(int userId,String vipUserId){
		showLoadingDialog(context.getString(R.string.app_wait));
		RequestParams params=new RequestParams();
		params.addBodyParameter("userid", userId+"");
		params.addBodyParameter("vipUserid", vipUserId);
		String url="http://www.barguide.example/app/lyUsersVipStoreAction.do?action=add";
		sendRequest(HttpMethod.POST, url, params, new BarviplistCollectCallback(this));
	}
	public class VipAdapter extends
			BaseSharedListAdapter<barviplistbean.viplistinfo, PullToRefreshListView> {
		final Barviplist outer = Barviplist.this;
		BitmapUtils imageLoader;

		public VipAdapter(Context context, List<barviplistbean.viplistinfo> vips) {
			super(context, vips);
			imageLoader = new BitmapUtils(context);
			imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
			imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			barviplistbean.viplistinfo vip = items.get(position);
			VipHolder holder;
			// The holder is built once per inflated row and stored in the tag; recycled rows only
			// rebind data.
			if (convertView == null) {
				holder = new VipHolder();
				convertView = View.inflate(context, R.layout.barviplist_item, null);
				holder.avatar = (ImageView) convertView
						.findViewById(R.id.item_ex_manager_img);
				holder.nickName = (TextView) convertView
						.findViewById(R.id.item_ex_manager_tv_name);
				holder.actionButton = (Button) convertView
						.findViewById(R.id.bg_green_btn);
				holder.introduction = (TextView) convertView
						.findViewById(R.id.item_ex_manager_tv_content);
				holder.phoneIcon = (ImageView) convertView
						.findViewById(R.id.item_ex_manager_img_phone);
				holder.msgIcon = (ImageView) convertView
						.findViewById(R.id.item_ex_manager_img_msg);
				convertView.setTag(holder);
			} else {
				holder = (VipHolder) convertView.getTag();
			}
			imageLoader.display(holder.avatar, vip.avatar_img);
			holder.nickName.setText(vip.usernick);
			holder.introduction.setText(vip.introduction);
			// Listeners are created anew on every bind, so a recycled row's buttons act on the vip
			// now shown, not the one it held before.
			holder.actionButton.setOnClickListener(new BarviplistUserClickListener(this, vip));
			holder.phoneIcon.setOnClickListener(new BarviplistCallClickListener(this, vip));
			holder.msgIcon.setOnClickListener(new BarviplistChatClickListener(this, vip));
			return convertView;
		}

		class VipHolder {
			ImageView avatar;
			TextView nickName, introduction;
			Button actionButton;
			ImageView phoneIcon, msgIcon;
		}
	}
}
