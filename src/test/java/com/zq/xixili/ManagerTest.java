/*
 * Exercises the manager tools while logged in as the seeded manager. Every test logs in before any
 * screen is built, reaches a tool by tapping a row of the manager menu, and then drives the order
 * pages of the Viporder pager. Orders move between state pages through server calls, so tests wait
 * on each page's adapter and on toasts instead of reading lists at once. action finds the last row
 * of an order and the button to tap in it. openTool and tapTab are public so other tests can use
 * them.
 */
package com.zq.xixili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.zq.xixili.activity.CassetteActivity;
import com.zq.xixili.activity.ImExManagerActivity;
import com.zq.xixili.activity.MyClientsActivity;
import com.zq.xixili.activity.ShopManagementActivity;
import com.zq.xixili.bean.Myorder_personbean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Manager tools: the menu and order management by state (Viporder pages). Logged in as the seeded manager Bob. */
@RunWith(RobolectricTestRunner.class)
public class ManagerTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
		// The login must come before openTool: the menu and the server calls after it run with
		// this manager's session.
		TestSupport.login("13800000002", "123456");
	}

	/** Opens the tool of the manager menu's row (1 卡座设置, 2 订单管理, 3 我的客户, 4 商铺管理) by tapping it. */
	public static <T extends Activity> T openTool(Class<T> tool, int row) {
		// A new menu is built on each call. Row 0 is the header, so the tools are rows 1 to 4.
		ImExManagerActivity menu = Robolectric.buildActivity(ImExManagerActivity.class).setup().get();
		TestSupport.tapItem((ListView) menu.findViewById(R.id.activity_im_ex_manager_listview), row);
		// The tool is built from the intent the tapped row started.
		return Robolectric.buildActivity(tool, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	/** Taps a tab and lets the pager slide to its page. */
	public static void tapTab(View tab) {
		TestSupport.tap(tab);
		TestSupport.settle(tab);
	}

	@Test
	public void j63_managerMenuOpensEachTool() {
		ImExManagerActivity menu = Robolectric.buildActivity(ImExManagerActivity.class).setup().get();
		ListView list = (ListView) menu.findViewById(R.id.activity_im_ex_manager_listview);
		// The adapter count includes the header, so 5 means four tools.
		assertEquals(5, list.getAdapter().getCount()); // header + 4 tools
		Class<?>[] tools = { CassetteActivity.class, Viporder.class, MyClientsActivity.class, ShopManagementActivity.class };
		for (int i = 0; i < tools.length; i++) {
			TestSupport.tapItem(list, i + 1);
			// Each pass taps one row and at once pops the intent it started, so the intents are
			// matched to the tools in order.
			assertEquals(tools[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** Taps the last row of the order on the page; returns its action area if shown, else null (also when the page lacks the order). */
	private static View action(MyOrderPage page, String orderId, int actionId) {
		ListView list = page.pullRefreshList.getRefreshableView();
		for (int i = 0; i < page.adapter.getCount(); i++) {
			Myorder_personbean row = page.adapter.getItem(i);
			// One order covers several adapter rows, and only the row marked as bottom carries the
			// action buttons. That is why it is matched on both isIsbottom and the order id.
			if (row.isIsbottom() && orderId.equals(row.getOrderid())) {
				// Adapter positions leave out the list headers, so getHeaderViewsCount is added to
				// get the list position. The tap lays the row out so findViewById can reach the
				// area.
				View area = TestSupport.tapItem(list, i + list.getHeaderViewsCount()).findViewById(actionId);
				// isShown tells whether the action applies to the order's current state; a hidden
				// area is reported as null.
				return area.isShown() ? area : null;
			}
		}
		return null;
	}

	@Test
	public void j65_verifyCodeThenConfirmSeat() {
		final Viporder vip = openTool(Viporder.class, 2);
		final MyOrderPage seated = vip.pageList.get(0); // orderStatus 2
		// The condition needs both the adapter and the code button of order 2, since the page
		// fills in later.
		TestSupport.waitFor(() -> seated.adapter != null && action(seated, "2", R.id.order_duima_ll) != null);

		// a wrong consumption code is refused by the server and the order stays
		TestSupport.tap(action(seated, "2", R.id.order_duima_ll));
		// The code input and its button live in the page's root view once the action has been
		// tapped.
		View root = seated.getRootView();
		TestSupport.onScreen((EditText) root.findViewById(R.id.duima_edt)).setText("000000");
		TestSupport.tap(root.findViewById(R.id.duima_btn));
		TestSupport.waitFor(() -> "消费码错误".equals(ShadowToast.getTextOfLatestToast()));

		// the right one consumes it: it leaves the page
		TestSupport.tap(action(seated, "2", R.id.order_duima_ll));
		TestSupport.onScreen((EditText) root.findViewById(R.id.duima_edt)).setText("135791");
		TestSupport.tap(root.findViewById(R.id.duima_btn));
		TestSupport.waitFor(() -> "订单操作成功".equals(ShadowToast.getTextOfLatestToast()));
		// After success the only order has left this page, so the count is 0.
		assertEquals(0, seated.adapter.getCount());

		// tab 1: paid orders whose buyer will surely come; confirm the seat of order 1
		tapTab(vip.findViewById(R.id.ll1));
		final MyOrderPage willGo = vip.pageList.get(1);
		TestSupport.waitFor(() -> willGo.adapter != null && action(willGo, "1", R.id.order_kazuo_ll) != null);
		TestSupport.tap(action(willGo, "1", R.id.order_kazuo_ll));
		View kz = willGo.getRootView();
		// rb1 is chosen in the seat panel before kz_btn confirms.
		TestSupport.tap(kz.findViewById(R.id.rb1));
		TestSupport.tap(kz.findViewById(R.id.kz_btn));
		// The wait needs both the success toast and an emptied page, since the toast may come
		// before the list reloads.
		TestSupport.waitFor(() -> "订单操作成功".equals(ShadowToast.getTextOfLatestToast()) && willGo.adapter.getCount() == 0);

		// now seated: back on tab 0 with its code button
		tapTab(vip.findViewById(R.id.ll0));
		TestSupport.waitFor(() -> action(seated, "1", R.id.order_duima_ll) != null);
		// Order 2 was consumed, so it no longer shows a code button on page 0, while order 1 now
		// does.
		assertNull(action(seated, "2", R.id.order_duima_ll));
	}

	@Test
	public void j65_pickedDayFiltersTheList() {
		final Viporder vip = openTool(Viporder.class, 2);
		tapTab(vip.findViewById(R.id.ll3)); // consumed orders: none today
		final MyOrderPage done = vip.pageList.get(3);
		TestSupport.waitFor(() -> done.adapter != null);
		assertEquals(0, done.adapter.getCount());

		// Tapping the title opens a dialog with a date picker.
		TestSupport.tap(vip.findViewById(R.id.tv_title));
		DatePicker picker = TestSupport.onScreen((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.datePicker));
		Calendar c = Calendar.getInstance();
		// One day back. On the first of a month, Calendar.add rolls over to the last day of the
		// previous month.
		c.add(Calendar.DAY_OF_MONTH, -1);
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		// The same yyyy-MM-dd pattern the title is expected to show after OK.
		String day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		TestSupport.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(day, TestSupport.text(vip.findViewById(R.id.tv_title)));
		ListView list = done.pullRefreshList.getRefreshableView();
		TestSupport.waitFor(() -> done.adapter.getCount() > 0);
		// The first order row sits right after the headers; it must be order 3.
		View first = TestSupport.tapItem(list, list.getHeaderViewsCount());
		assertEquals("3", TestSupport.text(first.findViewById(R.id.order_id)));
	}
}
