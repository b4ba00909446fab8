package com.zq.xixili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zq.xixili.R;
import com.zq.xixili.TestSupport;
import com.zq.xixili.adapter.CassetteAdapter;
import com.zq.xixili.adapter.ClientsAdapter;
import com.zq.xixili.bean.ClientsBean;
import com.zq.xixili.view.TipView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Manager tools: seat-full days, clients, shop management and the unjoined order screen. Logged in as Bob (bar 1). */
@RunWith(RobolectricTestRunner.class)
public class ManagerToolsTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
		TestSupport.login("13800000002", "123456");
	}

	private static CassetteAdapter days(CassetteActivity a) {
		final ListView list = (ListView) a.findViewById(R.id.activity_cassette_listview);
		TestSupport.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 7);
		return (CassetteAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void j64_markAndUnmarkSeatFullDay() {
		CassetteActivity a = Robolectric.buildActivity(CassetteActivity.class).setup().get();
		final CassetteAdapter adapter = days(a);
		final ListView list = (ListView) a.findViewById(R.id.activity_cassette_listview);
		assertEquals("0", adapter.getItem(0).getIsFull()); // today, not full for Bob (Carol's mark is hers)

		list.performItemClick(null, 1, 1);
		TestSupport.waitFor(() -> "1".equals(adapter.getItem(0).getIsFull()));
		// kept by the server: a fresh screen shows it full
		CassetteAdapter again = days(Robolectric.buildActivity(CassetteActivity.class).setup().get());
		assertEquals("1", again.getItem(0).getIsFull());

		list.performItemClick(null, 1, 1);
		TestSupport.waitFor(() -> "0".equals(adapter.getItem(0).getIsFull()));
	}

	@Test
	public void j64_staleScreenGetsRefusalAndKeepsItsMark() {
		CassetteActivity first = Robolectric.buildActivity(CassetteActivity.class).setup().get();
		final CassetteAdapter firstDays = days(first);
		CassetteActivity second = Robolectric.buildActivity(CassetteActivity.class).setup().get();
		CassetteAdapter secondDays = days(second);
		((ListView) first.findViewById(R.id.activity_cassette_listview)).performItemClick(null, 2, 2);
		TestSupport.waitFor(() -> "1".equals(firstDays.getItem(1).getIsFull()));

		((ListView) second.findViewById(R.id.activity_cassette_listview)).performItemClick(null, 2, 2);
		TestSupport.waitFor(() -> "当天已设为满座".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", secondDays.getItem(1).getIsFull());
	}

	@Test
	public void j66_clientsSortedOpenDetailAndChat() {
		MyClientsActivity a = Robolectric.buildActivity(MyClientsActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.lv_friend_list);
		final ClientsAdapter clients = a.clientAdapter;
		TestSupport.waitFor(() -> clients.getCount() == 2);
		assertEquals("Alice", clients.getItem(0).getUsername()); // A before E
		assertEquals("Eve", clients.getItem(1).getUsername());
		assertTrue(list.isShown()); // the loading tip gives way to the list

		View row = clients.getView(0, null, list);
		assertEquals("A", ((TextView) row.findViewById(R.id.item_my_clients_tv_zimu)).getText().toString());
		list.performItemClick(row, 1, 1);
		Intent open = shadowOf(a).getNextStartedActivity();
		ClientsBean.Client alice = (ClientsBean.Client) open.getSerializableExtra("clientdetail");
		assertEquals("Alice", alice.getUsername());

		ClientsDetailActivity d = Robolectric.buildActivity(ClientsDetailActivity.class, open).setup().get();
		assertEquals("消费次数:2", ((TextView) d.findViewById(R.id.tv_client_detail_count)).getText().toString());
		assertEquals("Music Whisky", ((TextView) d.findViewById(R.id.layout_clients_item_tv_type)).getText().toString());
		d.findViewById(R.id.activity_clients_detail_btn_im).performClick();
		Intent chat = shadowOf(d).getNextStartedActivity();
		assertEquals("im-1", chat.getData().getQueryParameter("targetId"));
	}

	private static ListView list(View page) {
		return ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	private static int count(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static ShopManagementActivity shop() {
		final ShopManagementActivity s = Robolectric.buildActivity(ShopManagementActivity.class).setup().get();
		TestSupport.waitFor(() -> s.adapterTc.getCount() > 0 && s.adapterPk.getCount() > 0 && s.adapterCh.getCount() > 0
				&& s.headerTextKc.getText().length() > 0);
		return s;
	}

	@Test
	public void j67_shopListsAndStockSearch() {
		ShopManagementActivity s = shop();
		assertEquals("今日发布套餐：" + s.adapterTc.getCount() + "套", s.headerTextTc.getText().toString());
		assertEquals("今日发布酒水：" + s.adapterCh.getCount() + "件", s.headerTextCh.getText().toString());
		View tcPage = s.pages.get(0);
		assertEquals(View.VISIBLE, tcPage.findViewById(R.id.pull_refresh_list).getVisibility());
		assertEquals(View.GONE, ((TipView) tcPage.findViewById(R.id.layout_tc_tipview)).getVisibility());

		// switching to the drinks tab shows its 下架 button
		s.findViewById(R.id.activity_shop_management_rb_ch).performClick();
		TextView right = (TextView) s.findViewById(R.id.activity_shop_management_btn_right);
		assertEquals("下架", right.getText().toString());

		// stock search filters by name, stock or price; clearing it restores the list
		ListView kc = list(s.pages.get(3));
		int all = count(kc);
		assertEquals("共产品：" + all + "个", s.headerTextKc.getText().toString());
		EditText search = (EditText) s.pages.get(3).findViewById(R.id.layout_search_edt);
		search.setText("Budweiser");
		assertEquals(1, count(kc));
		search.setText(" ");
		assertEquals(all, count(kc));
	}

	/** Confirms the latest MessageDialog. */
	private static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_xixili_btn_ok).performClick();
	}

	@Test
	public void j68_takeSetMealOffShelf() {
		final ShopManagementActivity s = shop();
		final int before = s.adapterTc.getCount();
		String title = s.adapterTc.getItem(0).getTitle();
		s.findViewById(R.id.activity_shop_management_ib_right).performClick();
		GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_choose_gridview);
		grid.performItemClick(null, 1, 1); // 下架
		assertTrue(s.adapterTc.isManagerMode());
		View button = s.adapterTc.getView(0, null, new ListView(s)).findViewById(R.id.item_tc_manager_imgbtn);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		confirm();
		TestSupport.waitFor(() -> s.adapterTc.getCount() == before - 1);

		// gone for good: a new screen no longer lists it
		ShopManagementActivity again = shop();
		for (int i = 0; i < again.adapterTc.getCount(); i++)
			assertTrue(!title.equals(again.adapterTc.getItem(i).getTitle()));
	}

	@Test
	public void j69_takeDrinkOffShelf_secondTryFromStaleScreenKeepsRow() {
		final ShopManagementActivity s = shop();
		final ShopManagementActivity stale = shop();
		final int before = s.adapterCh.getCount();
		s.findViewById(R.id.activity_shop_management_rb_ch).performClick();
		s.findViewById(R.id.activity_shop_management_btn_right).performClick(); // 下架 mode
		s.adapterCh.getView(0, null, new ListView(s)).findViewById(R.id.item_ch_manager_imgbtn).performClick();
		confirm();
		TestSupport.waitFor(() -> s.adapterCh.getCount() == before - 1);

		// the same drink from a screen loaded before: the server refuses, the row stays
		stale.findViewById(R.id.activity_shop_management_rb_ch).performClick();
		stale.findViewById(R.id.activity_shop_management_btn_right).performClick();
		stale.adapterCh.getView(0, null, new ListView(stale)).findViewById(R.id.item_ch_manager_imgbtn).performClick();
		confirm();
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(before, stale.adapterCh.getCount());
	}

	@Test
	public void j70_orderManagementOpensWithPlaceholderRows() {
		OrderManagementActivity o = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
		assertEquals(5, o.pages.size());
		ListView seats = list(o.pages.get(1));
		assertEquals(10, count(seats));
		o.findViewById(R.id.activity_order_tab_ll_dlw).performClick();
		assertEquals(1, ((android.support.v4.view.ViewPager) o.findViewById(R.id.activity_order_viewpager)).getCurrentItem());

		// the seat popup of a row only answers with a toast
		BaseAdapter rows = (BaseAdapter) ((HeaderViewListAdapter) seats.getAdapter()).getWrappedAdapter();
		rows.getView(0, null, seats).findViewById(R.id.item_dlz_ll_kazuo).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		pop.findViewById(R.id.pop_cassette_rb_yes).performClick();
		pop.findViewById(R.id.pop_cassette_btn_submit).performClick();
		assertEquals("有", ShadowToast.getTextOfLatestToast());

		// the other unjoined screen opens with its title
		DxfActivity dxf = Robolectric.buildActivity(DxfActivity.class).setup().get();
		assertEquals(dxf.getString(R.string.dxf_title), dxf.getTitleView().getText().toString());
	}
}
