/*
 * Exercises the manager tools against the backend after a real login as a manager of bar 1. It
 * covers marking days as full, the client list and its detail, taking goods off the shelf, and
 * screens that have no server behind them. Several tests open a screen twice to show that the
 * server holds the state: a fresh screen shows a change made in the first one, and a screen loaded
 * before the change is refused when it repeats it. Rows are reached by list position, header rows
 * included, through TestSupport's helpers.
 */
package com.zq.xixili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zq.xixili.ManagerTest;
import com.zq.xixili.R;
import com.zq.xixili.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Manager tools: seat-full days, clients, shop management and the unjoined order screen. Logged in as Bob (bar 1). */
@RunWith(RobolectricTestRunner.class)
public class ManagerToolsTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
		// Logs in after the reset, so the session belongs to the seeded manager.
		TestSupport.login("13800000002", "123456");
	}

	/** Opens 卡座设置 from the manager menu and waits for its seven days; returns their list. */
	private static ListView days() {
		// Tool 1 of the manager menu; the adapter reaches seven rows only after the server's days
		// arrive.
		CassetteActivity a = ManagerTest.openTool(CassetteActivity.class, 1);
		final ListView list = (ListView) a.findViewById(R.id.activity_cassette_listview);
		TestSupport.waitFor(() -> a.adapter.getCount() == 7);
		return list;
	}

	/** Whether the day's row (0 = today) shows its 满座 box checked. */
	private static boolean full(ListView list, int day) {
		// The day is shifted by the header rows and the first visible position to find the
		// laid-out child that holds it.
		View row = list.getChildAt(day + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		return TestSupport.onScreen((CheckBox) row.findViewById(R.id.item_cassette_cb)).isChecked();
	}

	@Test
	public void j64_markAndUnmarkSeatFullDay() {
		final ListView list = days();
		assertFalse(full(list, 0)); // today, not full for Bob (Carol's mark is hers)

		// Position 1 is day 0, because the header takes position 0. The box changes only after the
		// server answers, hence the wait.
		TestSupport.tapItem(list, 1);
		TestSupport.waitFor(() -> full(list, 0));
		// kept by the server: a fresh screen shows it full
		assertTrue(full(days(), 0));

		// A second tap on the same day clears the mark.
		TestSupport.tapItem(list, 1);
		TestSupport.waitFor(() -> !full(list, 0));
	}

	@Test
	public void j64_staleScreenGetsRefusalAndKeepsItsMark() {
		// Both screens load the same unmarked week. The first marks day 1 at position 2, so the
		// second screen's repeat is refused and its box stays clear.
		final ListView first = days();
		ListView second = days();
		TestSupport.tapItem(first, 2);
		TestSupport.waitFor(() -> full(first, 1));

		TestSupport.tapItem(second, 2);
		TestSupport.waitFor(() -> "当天已设为满座".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(full(second, 1));
	}

	@Test
	public void j66_clientsSortedOpenDetailAndChat() {
		// Tool 3. The wait for two clients makes sure the server's list has been sorted into the
		// adapter.
		final MyClientsActivity a = ManagerTest.openTool(MyClientsActivity.class, 3);
		ListView list = (ListView) a.findViewById(R.id.lv_friend_list);
		TestSupport.waitFor(() -> a.clientAdapter.getCount() == 2);

		// Positions 1 and 2 hold the two clients in order, with the first one carrying the letter
		// A.
		View row = TestSupport.tapItem(list, 1);
		assertEquals("A", TestSupport.text(row.findViewById(R.id.item_my_clients_tv_zimu)));
		assertEquals("Alice", TestSupport.text(row.findViewById(R.id.item_my_clients_tv_name)));
		assertEquals("Eve", TestSupport.text(list.getChildAt(2 - list.getFirstVisiblePosition()).findViewById(R.id.item_my_clients_tv_name)));
		Intent open = shadowOf(a).getNextStartedActivity();

		ClientsDetailActivity d = Robolectric.buildActivity(ClientsDetailActivity.class, open).setup().get();
		assertEquals("Alice", TestSupport.text(d.findViewById(R.id.layout_clients_item_tv_bar_name)));
		assertEquals("消费次数:2", TestSupport.text(d.findViewById(R.id.tv_client_detail_count)));
		assertEquals("Music Whisky", TestSupport.text(d.findViewById(R.id.layout_clients_item_tv_type)));
		TestSupport.tap(d.findViewById(R.id.activity_clients_detail_btn_im));
		Intent chat = shadowOf(d).getNextStartedActivity();
		// The chat intent carries the client's IM id as the targetId query parameter of its URI.
		assertEquals("im-1", chat.getData().getQueryParameter("targetId"));
	}

	/** The menu's 常去客户 opens no client; leaving the screen takes its letter overlay off the window. */
	@Test
	public void j66_menuEntryAndLeavingTheScreen() {
		// The controller is kept so the lifecycle can later be driven to destroy.
		ActivityController<MyClientsActivity> screen = Robolectric.buildActivity(MyClientsActivity.class).setup();
		MyClientsActivity a = screen.get();
		TestSupport.tap(a.getRightImageButton());
		TestSupport.choose(0); // 常去客户
		assertNull(shadowOf(a).getNextStartedActivity());

		// The letter overlay is a bare TextView added straight to the window manager, so it is
		// counted there; destroying the screen must take it off.
		ShadowWindowManagerImpl windows = Shadow.extract(a.getWindowManager());
		assertEquals(1, overlays(windows));
		screen.pause().stop().destroy();
		assertEquals(0, overlays(windows));
	}

	/** The letter overlays (bare text views) on the window manager. */
	private static int overlays(ShadowWindowManagerImpl windows) {
		// Counts only TextViews, since the window manager also holds the activity's own window
		// views.
		int n = 0;
		for (View v : windows.getViews())
			if (v instanceof TextView) n++;
		return n;
	}

	private static ListView list(View page) {
		return ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	private static int count(ListView list) {
		// Counts the wrapped adapter, so the pull-to-refresh list's header and footer rows are
		// left out.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Taps the first row of the page's list; returns it. */
	private static View firstRow(View page) {
		ListView list = list(page);
		// The header count as position is the first data row.
		return TestSupport.tapItem(list, list.getHeaderViewsCount());
	}

	/** Opens 商铺管理 from the manager menu and waits for its four lists. */
	private static ShopManagementActivity shop() {
		final ShopManagementActivity s = ManagerTest.openTool(ShopManagementActivity.class, 4);
		// The stock page has no adapter to wait for; its header text being set marks that page's
		// load as done.
		TestSupport.waitFor(() -> s.adapterTc.getCount() > 0 && s.adapterPk.getCount() > 0 && s.adapterCh.getCount() > 0
				&& s.headerTextKc.getText().length() > 0);
		return s;
	}

	@Test
	public void j67_shopListsAndStockSearch() {
		ShopManagementActivity s = shop();
		assertEquals("今日发布套餐：" + s.adapterTc.getCount() + "套", TestSupport.text(s.headerTextTc));

		// the drinks tab shows its count and its 下架 button
		ManagerTest.tapTab(s.findViewById(R.id.activity_shop_management_rb_ch));
		assertEquals("今日发布酒水：" + s.adapterCh.getCount() + "件", TestSupport.text(s.headerTextCh));
		assertEquals("下架", TestSupport.text(s.findViewById(R.id.activity_shop_management_btn_right)));

		// stock search filters by name, stock or price; clearing it restores the list
		ManagerTest.tapTab(s.findViewById(R.id.activity_shop_management_rb_kc));
		ListView kc = list(s.pages.get(3));
		int all = count(kc);
		assertEquals("共产品：" + all + "个", TestSupport.text(s.headerTextKc));
		EditText search = TestSupport.onScreen((EditText) s.pages.get(3).findViewById(R.id.layout_search_edt));
		// The filter applies as the text changes, so the count is read at once with no wait.
		search.setText("Budweiser");
		assertEquals(1, count(kc));
		assertEquals("Budweiser", TestSupport.text(firstRow(s.pages.get(3)).findViewById(R.id.item_kc_tv_name)));
		// A single space counts as cleared, and the full list returns.
		search.setText(" ");
		assertEquals(all, count(kc));
	}

	@Test
	public void j68_takeSetMealOffShelf() {
		final ShopManagementActivity s = shop();
		final int before = s.adapterTc.getCount();
		String title = s.adapterTc.getItem(0).getTitle();
		// Entry 1 of the right-button popup switches the set-meal list to off-shelf mode, where
		// each row's button removes it after the dialog confirms.
		TestSupport.tap(s.findViewById(R.id.activity_shop_management_ib_right));
		TestSupport.choose(1); // 下架
		TestSupport.tap(firstRow(s.pages.get(0)).findViewById(R.id.item_tc_manager_imgbtn));
		TestSupport.confirmDialog();
		TestSupport.waitFor(() -> s.adapterTc.getCount() == before - 1);

		// gone for good: a new screen no longer lists it
		ShopManagementActivity again = shop();
		// A freshly loaded screen must list the title nowhere, which proves the server dropped it.
		for (int i = 0; i < again.adapterTc.getCount(); i++)
			assertTrue(!title.equals(again.adapterTc.getItem(i).getTitle()));
	}

	@Test
	public void j69_takeDrinkOffShelf_secondTryFromStaleScreenKeepsRow() {
		final ShopManagementActivity s = shop();
		// Both screens load before any change. s removes the first drink, then stale tries the
		// same first row.
		final ShopManagementActivity stale = shop();
		final int before = s.adapterCh.getCount();
		ManagerTest.tapTab(s.findViewById(R.id.activity_shop_management_rb_ch));
		TestSupport.tap(s.findViewById(R.id.activity_shop_management_btn_right)); // 下架 mode
		TestSupport.tap(firstRow(s.pages.get(2)).findViewById(R.id.item_ch_manager_imgbtn));
		TestSupport.confirmDialog();
		TestSupport.waitFor(() -> s.adapterCh.getCount() == before - 1);

		// the same drink from a screen loaded before: the server refuses, the row stays
		ManagerTest.tapTab(stale.findViewById(R.id.activity_shop_management_rb_ch));
		TestSupport.tap(stale.findViewById(R.id.activity_shop_management_btn_right));
		TestSupport.tap(firstRow(stale.pages.get(2)).findViewById(R.id.item_ch_manager_imgbtn));
		TestSupport.confirmDialog();
		// The wait is for the progress dialog to close, which marks the refusal handled; stale
		// keeps its count.
		TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(before, stale.adapterCh.getCount());
	}

	@Test
	public void j70_orderManagementOpensWithPlaceholderRows() {
		OrderManagementActivity o = Robolectric.buildActivity(OrderManagementActivity.class).setup().get();
		// The pages and their rows exist right after setup, with no wait: five pages, ten rows on
		// page 1.
		assertEquals(5, o.pages.size());
		assertEquals(10, count(list(o.pages.get(1))));
		ViewPager pager = (ViewPager) o.findViewById(R.id.activity_order_viewpager);
		// The dlw tab selects page 1 of the pager.
		ManagerTest.tapTab(o.findViewById(R.id.activity_order_tab_ll_dlw));
		assertEquals(1, pager.getCurrentItem());

		// the seat popup of a row only answers with a toast
		TestSupport.tap(firstRow(o.pages.get(1)).findViewById(R.id.item_dlz_ll_kazuo));
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Choosing yes and submitting only echoes the choice as a toast.
		TestSupport.tap(pop.findViewById(R.id.pop_cassette_rb_yes));
		TestSupport.tap(pop.findViewById(R.id.pop_cassette_btn_submit));
		assertEquals("有", ShadowToast.getTextOfLatestToast());

		// the other unjoined screen opens with its title
		DxfActivity dxf = Robolectric.buildActivity(DxfActivity.class).setup().get();
		assertEquals(dxf.getString(R.string.dxf_title), TestSupport.text(dxf.getTitleView()));
	}
}
