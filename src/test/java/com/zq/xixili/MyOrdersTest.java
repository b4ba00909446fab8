package com.zq.xixili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.zq.xixili.bean.UserBean;
import com.zq.xixili.util.JsonUtils;
import com.zq.xixili.util.SharedPrefs;
import com.zq.xixili.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.StandInServer;

/** My orders: the six status tabs, the row actions, and the order detail screen. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
		SharedPrefs.putString(RuntimeEnvironment.getApplication(), "s_token", "tok-alice");
		UserSession.setCurrentUser(JsonUtils.parseJson("{\"errorcode\":\"1\",\"data\":{\"userid\":1,\"token\":\"tok-alice\"}}", UserBean.class));
	}

	/** Alice orders set meal 1 for two through the app's order screen; returns the new order id. */
	static String placeSetMealOrder() {
		Recommend_package_toorder order = BuyingOrderTest.openSetMealOrder();
		order.findViewById(R.id.pop_add).performClick();
		order.findViewById(R.id.rp_time).performClick();
		AlertDialog time = ShadowAlertDialog.getLatestAlertDialog();
		TimePicker picker = (TimePicker) time.findViewById(R.id.timePicker);
		picker.setHour(picker.getHour() == 21 ? 22 : 21);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		order.findViewById(R.id.rp_type).performClick();
		order.payBtn.performClick();
		BuyingOrderTest.pickManager(order, "Bob");
		order.payBtn.performClick();
		TestSupport.waitFor(order::isFinishing);
		return shadowOf(order).getNextStartedActivity().getStringExtra("orderid");
	}

	static MyOrderFragment page(Myorder myorder, int tab) {
		MyOrderFragment page = myorder.items.get(tab);
		TestSupport.waitFor(() -> page.adapter != null);
		return page;
	}

	static View row(MyOrderFragment page, int position) {
		return page.adapter.getView(position, null, null);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static List<String> ids(MyOrderFragment page) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < page.adapter.getCount(); i++)
			if (page.orders.get(i).isIs_title0()) ids.add(page.orders.get(i).getOrderid());
		return ids;
	}

	/** The position of an order's first (title) row. */
	static int rowOf(MyOrderFragment page, String orderId) {
		for (int i = 0; i < page.orders.size(); i++)
			if (page.orders.get(i).isIs_title0() && orderId.equals(page.orders.get(i).getOrderid())) return i;
		return -1;
	}

	static void confirmDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void j48_myOrdersListsTheAppsOrdersByStatusAndReloadsOnBroadcast() {
		String unpaid = placeSetMealOrder();
		String paid = placeSetMealOrder();
		StandInServer.payForTest(paid);

		Myorder myorder = Robolectric.buildActivity(Myorder.class).setup().get();
		MyOrderFragment all = page(myorder, 0);
		int p = rowOf(all, paid), u = rowOf(all, unpaid);
		assertTrue(p >= 0 && u > p);
		assertEquals("订单：" + paid, text(row(all, p), R.id.order_id));
		assertEquals("Echo Bar", text(row(all, p + 1), R.id.order_barname));
		assertEquals("已付款", text(row(all, p + 1), R.id.order_state_tx));
		assertEquals("待付款", text(row(all, u + 1), R.id.order_state_tx));
		assertEquals("￥1776.00", text(row(all, u + 2), R.id.heji_price));

		myorder.findViewById(R.id.ll1).performClick();
		MyOrderFragment unpaidTab = page(myorder, 1);
		assertEquals("[" + unpaid + "]", ids(unpaidTab).toString());

		StandInServer.payForTest(unpaid);
		myorder.sendBroadcast(new Intent("com.zq.pay.SENDBROADCAST"));
		TestSupport.waitFor(() -> unpaidTab.adapter.getCount() == 0);

		// the list's first position is the pull-to-refresh header
		all.refreshListView.getRefreshableView().performItemClick(null, rowOf(all, paid) + 1, 0);
		Intent detail = shadowOf(myorder).getNextStartedActivity();
		assertEquals(myorderdetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(paid, detail.getStringExtra("orderid"));
	}

	@Test
	public void j49_cancelAPaidOrderThenDeleteAnUnpaidOneFromTheList() {
		String unpaid = placeSetMealOrder();
		String paid = placeSetMealOrder();
		StandInServer.payForTest(paid);
		Myorder myorder = Robolectric.buildActivity(Myorder.class).setup().get();
		MyOrderFragment all = page(myorder, 0);

		int p = rowOf(all, paid);
		View paidBottom = row(all, p + 2);
		assertEquals(View.VISIBLE, paidBottom.findViewById(R.id.order_cancel_tx).getVisibility());
		assertEquals(View.GONE, paidBottom.findViewById(R.id.order_delete_tx).getVisibility());
		paidBottom.findViewById(R.id.order_cancel_tx).performClick();
		confirmDialog();
		TestSupport.waitFor(() -> "3".equals(all.orders.get(rowOf(all, paid)).getOrderstatus()));
		assertEquals("订单操作成功", ShadowToast.getTextOfLatestToast());
		// 20% seat fee, at most 100
		p = rowOf(all, paid);
		assertEquals("实际退款：", text(row(all, p + 2), R.id.heji_price_title));
		assertEquals("￥1676.0", text(row(all, p + 2), R.id.heji_price));
		assertEquals(View.GONE, row(all, p + 2).findViewById(R.id.order_ll4).getVisibility());

		View unpaidBottom = row(all, rowOf(all, unpaid) + 2);
		assertEquals(View.GONE, unpaidBottom.findViewById(R.id.order_cancel_tx).getVisibility());
		unpaidBottom.findViewById(R.id.order_delete_tx).performClick();
		confirmDialog();
		TestSupport.waitFor(() -> rowOf(all, unpaid) < 0);
		assertTrue(ids(all).contains(paid));
	}

	@Test
	public void j49_leaveAPinkerJoinedThroughTheInvite() {
		final inpinkedetail invite = PlayTogetherTest.openInvite("2");
		TestSupport.waitFor(() -> !"".equals(invite.payAmount));
		invite.findViewById(R.id.pay_btn).performClick();
		TestSupport.waitFor(invite::isFinishing);

		myorderdetail detail = openDetail("2");
		assertEquals("邀请我的好友(AA付款)", detail.pinkeTitle.getText().toString());
		assertEquals("2人已参与", detail.pinkeNum.getText().toString());
		assertEquals(1, detail.pinkeListView.getAdapter().getCount());
		assertEquals("￥300.00", detail.payAmount.getText().toString());

		Myorder myorder = Robolectric.buildActivity(Myorder.class).setup().get();
		MyOrderFragment all = page(myorder, 0);
		View bottom = row(all, rowOf(all, "2") + 2);
		assertEquals("我的拼客费：", text(bottom, R.id.heji_price_title));
		assertEquals(View.GONE, bottom.findViewById(R.id.order_cancel_tx).getVisibility());
		bottom.findViewById(R.id.order_quit_tx).performClick();
		confirmDialog();
		TestSupport.waitFor(() -> rowOf(all, "2") < 0);
		assertEquals("订单操作成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j50_pinkerStarterInvitesFriendsOnceHisShareIsPaid() {
		String orderId = PlayTogetherTest.createPinker(R.id.rb1, "4").getStringExtra("orderid");
		myorderdetail unpaid = openDetail(orderId);
		assertEquals("立即付款", unpaid.mustButton.getText().toString());
		assertEquals("我的拼客好友(AA付款)", unpaid.pinkeTitle.getText().toString());

		StandInServer.payForTest(orderId);
		myorderdetail detail = openDetail(orderId);
		assertEquals("开始\n拼客", detail.blueButton.getText().toString());
		assertEquals("1人已参与", detail.pinkeNum.getText().toString());
		assertEquals("立即邀请", detail.mustButton.getText().toString());
		detail.mustButton.performClick();
		confirmDialog();
		Intent share = shadowOf(detail).getNextStartedActivity();
		String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("Whisky night together") && text.endsWith("invite.html?id=" + orderId));
	}

	static myorderdetail openDetail(String orderId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), myorderdetail.class);
		intent.putExtra("orderid", orderId);
		myorderdetail detail = Robolectric.buildActivity(myorderdetail.class, intent).setup().get();
		TestSupport.waitFor(() -> detail.orderInfo != null);
		return detail;
	}

	@Test
	public void j50_detailPaysOrDeletesAnUnpaidOrderAndCancelsAPaidOne() {
		String unpaid = placeSetMealOrder();
		myorderdetail detail = openDetail(unpaid);
		assertEquals("还未\n付款", detail.blueButton.getText().toString());
		assertEquals("订单：" + unpaid, detail.orderIdText.getText().toString());
		assertEquals("￥1776.00", detail.payAmount.getText().toString());
		assertEquals(1, detail.rpListView.getAdapter().getCount());
		detail.mustButton.performClick();
		Intent pay = shadowOf(detail).getNextStartedActivity();
		assertEquals(PayDemoActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1776.00", pay.getStringExtra("price"));
		assertEquals(unpaid, pay.getStringExtra("orderid"));

		detail.phoneLayout.performClick();
		assertEquals("tel:13800000002", shadowOf(detail).getNextStartedActivity().getDataString());
		assertEquals("删除订单", detail.cancelButton1.getText().toString());
		detail.cancelButton1.performClick();
		confirmDialog();
		TestSupport.waitFor(detail::isFinishing);
		assertEquals("订单删除成功", ShadowToast.getTextOfLatestToast());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("com.zq.pay.SENDBROADCAST", sent.get(sent.size() - 1).getAction());

		String paid = placeSetMealOrder();
		StandInServer.payForTest(paid);
		myorderdetail paidDetail = openDetail(paid);
		assertEquals("一定\n会去", paidDetail.blueButton.getText().toString());
		assertEquals(View.VISIBLE, paidDetail.cancelButton.getVisibility());
		paidDetail.cancelButton.performClick();
		confirmDialog();
		TestSupport.waitFor(paidDetail::isFinishing);
		assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
		assertTrue(openDetail(paid).rebatePrice.getText().toString().equals("￥1676.0"));
	}
}
