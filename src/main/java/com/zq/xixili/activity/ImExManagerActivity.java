/*
 * Shows a manager menu of four screens under a header with the user's avatar and a back button,
 * with the standard title bar hidden. initViews builds the menu list, adds the header, loads the
 * avatar into the header's image view, then attaches the adapter. Tapping a row opens the Activity
 * class stored in its Menu, and the header's back button finishes the screen.
 */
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
		// The same placeholder is shown while the avatar loads and when loading fails.
		imageLoader.configDefaultLoadingImage(R.drawable.icon_default_photo);
		imageLoader.configDefaultLoadFailedImage(R.drawable.icon_default_photo);
		initMenus();
		// Must run before the avatar display below, because avatarView is assigned in addHeader.
		// It must also run before setAdapter.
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
		// Not selectable, so taps on the header never reach onItemClick, but it still takes list
		// position 0.
		listView.addHeaderView(headerView, null, false);
	}
	
	/**
	 * Each Menu bundles a background colour, icon, title and target class; list order is display
	 * order.
	 */
	private void initMenus() {
		menus = new ArrayList<Menu>();
		Menu cassetteMenu = new Menu();
		cassetteMenu.setColorId(R.color.cassette_bg);
		cassetteMenu.setResId(R.drawable.icon_cassette);
		cassetteMenu.setTitle("卡座设置");
		cassetteMenu.setCls(CassetteActivity.class);
		menus.add(cassetteMenu);
		
		Menu orderMenu = new Menu();
		orderMenu.setColorId(R.color.order_bg);
		orderMenu.setResId(R.drawable.icon_order);
		orderMenu.setTitle("订单管理");
		orderMenu.setCls(Viporder.class);
		menus.add(orderMenu);
		
		Menu clientsMenu = new Menu();
		clientsMenu.setColorId(R.color.my_customer_bg);
		clientsMenu.setResId(R.drawable.my_customer);
		clientsMenu.setTitle("我的客户");
		clientsMenu.setCls(MyClientsActivity.class);
		menus.add(clientsMenu);
		
		Menu shopMenu = new Menu();
		shopMenu.setColorId(R.color.shop_manage_bg);
		shopMenu.setResId(R.drawable.shop_manage);
		shopMenu.setTitle("商铺管理");
		shopMenu.setCls(ShopManagementActivity.class);
		menus.add(shopMenu);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count the header, so the adapter index is one less: tapping position 2 gives
		// item 1, the Viporder entry.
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
