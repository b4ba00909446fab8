package com.zq.xixili.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.frame.inject.annotation.ViewInject;
import com.lidroid.xutils.BitmapUtils;
import com.zq.xixili.R;
import com.zq.xixili.Viporder;
import com.zq.xixili.adapter.MenuAdapter;
import com.zq.xixili.bean.Menu;
import com.zq.xixili.util.UserSession;
import com.zq.xixili.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ImExManagerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_im_ex_manager;
	}

	@ViewInject(id = R.id.activity_im_ex_manager_listview)
	private ListView listView;

	private List<Menu> menus;
	private MenuAdapter menuAdapter;
	private View headerView;
	BitmapUtils imageLoader;
	private CircleImageView avatarView;

	@Override
	protected void initViews() {
		hideTitleBar();
		imageLoader = new BitmapUtils(context);
		imageLoader.configDefaultLoadingImage(R.drawable.icon_default_photo);
		imageLoader.configDefaultLoadFailedImage(R.drawable.icon_default_photo);
		initMenus();
		addHeader();
		String avatarImg = UserSession.getCurrentUser().getData().getAvatar_img();
		imageLoader.display(avatarView, avatarImg);
		menuAdapter = new MenuAdapter(context, menus);
		listView.setAdapter(menuAdapter);
		listView.setOnItemClickListener(this);
	}

	private void addHeader() {
		headerView = LayoutInflater.from(context).inflate(R.layout.layout_im_ex_manager_top, null);
		avatarView = (CircleImageView) headerView.findViewById(R.id.layout_im_ex_img);
		headerView.findViewById(R.id.title_bar_relative_img_btn_left).setOnClickListener(this);
		listView.addHeaderView(headerView, null, false);
	}
	
	private void initMenus() {
		menus = new ArrayList<Menu>();
		Menu m1 = new Menu();
		m1.setColorId(R.color.cassette_bg);
		m1.setResId(R.drawable.icon_cassette);
		m1.setTitle("卡座设置");
		m1.setCls(CassetteActivity.class);
		menus.add(m1);
		
		Menu m2 = new Menu();
		m2.setColorId(R.color.order_bg);
		m2.setResId(R.drawable.icon_order);
		m2.setTitle("订单管理");
		m2.setCls(Viporder.class);
		menus.add(m2);
		
		Menu m3 = new Menu();
		m3.setColorId(R.color.my_customer_bg);
		m3.setResId(R.drawable.my_customer);
		m3.setTitle("我的客户");
		m3.setCls(MyClientsActivity.class);
		menus.add(m3);
		
		Menu m4 = new Menu();
		m4.setColorId(R.color.shop_manage_bg);
		m4.setResId(R.drawable.shop_manage);
		m4.setTitle("商铺管理");
		m4.setCls(ShopManagementActivity.class);
		menus.add(m4);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Menu menu = menuAdapter.getItem(position - 1);
		openActivity(menu.getCls());
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_relative_img_btn_left:
			finish();
			break;

		default:
			break;
		}
	}
}
