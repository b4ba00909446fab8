package com.zq.xixili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
		TestSupport.login("13800000002", "123456");
	}

	@Test
	public void j63_managerMenuOpensEachTool() {
		ImExManagerActivity menu = Robolectric.buildActivity(ImExManagerActivity.class).setup().get();
		ListView list = (ListView) menu.findViewById(R.id.activity_im_ex_manager_listview);
		assertEquals(5, list.getAdapter().getCount()); // header + 4 tools
		Class<?>[] tools = { CassetteActivity.class, Viporder.class, MyClientsActivity.class, ShopManagementActivity.class };
		for (int i = 0; i < tools.length; i++) {
			list.performItemClick(null, i + 1, i + 1);
			assertEquals(tools[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** The row of the page whose given action area shows, for the order id. */
	private static View actionRow(MyOrderPage page, String orderId, int actionId) {
		ListView list = page.pullRefreshList.getRefreshableView();
		for (int i = 0; i < page.adapter.getCount(); i++) {
			Myorder_personbean row = page.adapter.getItem(i);
			View v = page.adapter.getView(i, null, list);
			if (row.isIsbottom() && orderId.equals(row.getOrderid()) && v.findViewById(actionId).getVisibility() == View.VISIBLE
					&& v.findViewById(R.id.order_ll4).getVisibility() == View.VISIBLE)
				return v.findViewById(actionId);
		}
		return null;
	}

	@Test
	public void j65_verifyCodeThenConfirmSeat() {
		final Viporder vip = Robolectric.buildActivity(Viporder.class).setup().get();
		final MyOrderPage seated = vip.pageList.get(0); // orderStatus 2
		TestSupport.waitFor(() -> seated.adapter != null && actionRow(seated, "2", R.id.order_duima_ll) != null);

		// a wrong consumption code is refused by the server and the order stays
		actionRow(seated, "2", R.id.order_duima_ll).performClick();
		View root = seated.getView2();
		assertEquals(View.VISIBLE, root.findViewById(R.id.duima_ll).getVisibility());
		((EditText) root.findViewById(R.id.duima_edt)).setText("000000");
		root.findViewById(R.id.duima_btn).performClick();
		TestSupport.waitFor(() -> "消费码错误".equals(ShadowToast.getTextOfLatestToast()));

		// the right one consumes it: it leaves the page
		actionRow(seated, "2", R.id.order_duima_ll).performClick();
		((EditText) root.findViewById(R.id.duima_edt)).setText("135791");
		root.findViewById(R.id.duima_btn).performClick();
		TestSupport.waitFor(() -> "订单操作成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, seated.adapter.getCount());

		// tab 1: paid orders whose buyer will surely come; confirm the seat of order 1
		vip.findViewById(R.id.ll1).performClick();
		final MyOrderPage willGo = vip.pageList.get(1);
		TestSupport.waitFor(() -> willGo.adapter != null && actionRow(willGo, "1", R.id.order_kazuo_ll) != null);
		actionRow(willGo, "1", R.id.order_kazuo_ll).performClick();
		View kz = willGo.getView2();
		kz.findViewById(R.id.rb1).performClick();
		kz.findViewById(R.id.kz_btn).performClick();
		TestSupport.waitFor(() -> "订单操作成功".equals(ShadowToast.getTextOfLatestToast()) && willGo.adapter.getCount() == 0);

		// now seated: back on tab 0 with its code button
		vip.findViewById(R.id.ll0).performClick();
		TestSupport.waitFor(() -> actionRow(seated, "1", R.id.order_duima_ll) != null);
		assertNull(actionRow(seated, "2", R.id.order_duima_ll));
	}

	@Test
	public void j65_pickedDayFiltersTheList() {
		final Viporder vip = Robolectric.buildActivity(Viporder.class).setup().get();
		vip.findViewById(R.id.ll3).performClick(); // consumed orders: none today
		final MyOrderPage done = vip.pageList.get(3);
		TestSupport.waitFor(() -> done.adapter != null);
		assertEquals(0, done.adapter.getCount());

		vip.findViewById(R.id.tv_title).performClick();
		DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.datePicker);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -1);
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		String day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		assertEquals(day, ((TextView) vip.findViewById(R.id.tv_title)).getText().toString());
		TestSupport.waitFor(() -> done.adapter.getCount() > 0 && "3".equals(done.adapter.getItem(0).getOrderid()));
	}
}
