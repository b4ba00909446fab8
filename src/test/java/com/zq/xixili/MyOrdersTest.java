package com.zq.xixili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TimePicker;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.zq.xixili.bean.UserBean;
import com.zq.xixili.util.JsonUtils;
import com.zq.xixili.util.LoadingDialog;
import com.zq.xixili.util.SharedPrefs;
import com.zq.xixili.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.StandInServer;

/** My orders: the six status tabs, the row actions, and the order detail screen. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

	@Before
	public void setUp() {
		// The server must run before any screen is built, because activities start loading during
		// setup(). The same token is stored in preferences and set on the session user, so both
		// carry one identity.
		TestSupport.startServer();
		SharedPrefs.putString(RuntimeEnvironment.getApplication(), "s_token", "tok-alice");
		UserSession.setCurrentUser(JsonUtils.parseJson("{\"errorcode\":\"1\",\"data\":{\"userid\":1,\"token\":\"tok-alice\"}}", UserBean.class));
	}

	/** Alice orders set meal 1 for two through the app's order screen; returns the new order id. */
	static String placeSetMealOrder() {
		return placeSetMealOrder(false);
	}

	/** As above; notSure picks 不一定会去 as the order's state (the button then reserves, 预约). */
	static String placeSetMealOrder(boolean notSure) {
		// Builds on the set-meal order screen from the buying tests. Each tap below is one user
		// step, and their order matters because the pay button's label depends on what has been
		// chosen so far.
		Recommend_package_toorder order = BuyingOrderTest.openSetMealOrder();
		TestSupport.tap(order.findViewById(R.id.pop_add));
		TestSupport.tap(order.findViewById(R.id.rp_time));
		AlertDialog time = ShadowAlertDialog.getLatestAlertDialog();
		TimePicker picker = (TimePicker) time.findViewById(R.id.timePicker);
		// Moves the hour to a value different from the preset one (21, or 22 if the picker already
		// shows 21), so the picked hour always differs from the current one.
		picker.setHour(picker.getHour() == 21 ? 22 : 21);
		TestSupport.tap(time.getButton(DialogInterface.BUTTON_POSITIVE));
		TestSupport.tap(order.findViewById(R.id.rp_type));
		if (notSure) {
			// rb1 is the 不一定会去 choice; with it the pay button must read 预约 before the order is
			// submitted.
			TestSupport.tap(order.findViewById(R.id.rb1));
			assertEquals("预约", TestSupport.text(order.payBtn));
		}
		// The first tap asks for a manager. Once one is picked by name, the second tap submits,
		// and the screen finishing marks success.
		TestSupport.tap(order.payBtn);
		BuyingOrderTest.pickManager(order, "Bob");
		TestSupport.tap(order.payBtn);
		TestSupport.waitFor(order::isFinishing);
		// The order id is read from the extra on the activity the order screen starts after
		// submitting.
		return shadowOf(order).getNextStartedActivity().getStringExtra("orderid");
	}

	/** Opens 我的订单 from the personal center tab, as a user does. */
	static Myorder openMyOrders() {
		// Goes through the personal center tab and its first entry, then builds Myorder from the
		// intent MainActivity started, so the list gets exactly the extras the app passes.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.tap(main.findViewById(R.id.rb_personalcenter));
		TestSupport.tap(main.findViewById(R.id.per_rl1));
		return Robolectric.buildActivity(Myorder.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static MyOrderFragment page(Myorder myorder, int tab) {
		MyOrderFragment page = myorder.items.get(tab);
		// Each tab fragment loads its orders asynchronously and has an adapter only after the
		// first response, so callers must not read rows before this wait ends.
		TestSupport.waitFor(() -> page.adapter != null);
		return page;
	}

	/** Taps an order's row in the list (0 title, 1 bar, 2 items and total) and returns it; the tap opens the order. */
	static View row(MyOrderFragment page, String orderId, int k) {
		// the list's first position is the pull-to-refresh header
		return TestSupport.tapItem(page.refreshListView.getRefreshableView(), rowOf(page, orderId) + 1 + k);
	}


	/**
	 * Each order takes three entries in orders (title, bar, items and total). Keeping only title
	 * entries lists every order id once, in list order.
	 */
	static List<String> ids(MyOrderFragment page) {
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < page.adapter.getCount(); i++)
			if (page.orders.get(i).isIs_title0()) ids.add(page.orders.get(i).getOrderid());
		return ids;
	}

	/** The position of an order's first (title) row. */
	static int rowOf(MyOrderFragment page, String orderId) {
		// Returns -1 when the order is absent, which tests use to detect that a reload removed it.
		// Example: with two orders, the second title is at index 3, so row(page, id, 2) taps list
		// position 3 + 1 + 2 = 6.
		for (int i = 0; i < page.orders.size(); i++)
			if (page.orders.get(i).isIs_title0() && orderId.equals(page.orders.get(i).getOrderid())) return i;
		return -1;
	}

	/**
	 * Idling the main looper runs whatever the button posted to the main thread before the caller
	 * continues.
	 */
	static void confirmDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TestSupport.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The wait dialog the last action showed has gone. */
	static void assertWaitClosed() {
		// Only the latest dialog is checked, so this must run right after the action whose wait
		// dialog is meant; a newer dialog of another kind fails the check.
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait instanceof LoadingDialog && !wait.isShowing());
	}

	/** Taps the order's row in the 全部 tab and opens the detail it starts. */
	static myorderdetail openDetail(Myorder myorder, String orderId) {
		// Always opens from the 全部 tab at index 0, and waits for the row because the list may
		// still be loading. The detail is ready once its orderInfo arrives.
		MyOrderFragment all = page(myorder, 0);
		TestSupport.waitFor(() -> rowOf(all, orderId) >= 0);
		row(all, orderId, 0);
		myorderdetail detail = Robolectric.buildActivity(myorderdetail.class, shadowOf(myorder).getNextStartedActivity()).setup().get();
		TestSupport.waitFor(() -> detail.orderInfo != null);
		return detail;
	}

	@Test
	public void j48_myOrdersListsTheAppsOrdersByStatusAndReloadsOnBroadcast() {
		String unpaid = placeSetMealOrder();
		String paid = placeSetMealOrder();
		// Marked paid on the server without going through the payment screen.
		StandInServer.payForTest(paid);

		Myorder myorder = openMyOrders();
		MyOrderFragment all = page(myorder, 0);
		// The paid order, placed later, is listed above the unpaid one.
		assertTrue(rowOf(all, paid) >= 0 && rowOf(all, unpaid) > rowOf(all, paid));
		assertEquals("Echo Bar", TestSupport.text(row(all, paid, 1).findViewById(R.id.order_barname)));
		assertEquals("已付款", TestSupport.text(row(all, paid, 1).findViewById(R.id.order_state_tx)));
		assertEquals("待付款", TestSupport.text(row(all, unpaid, 1).findViewById(R.id.order_state_tx)));
		assertEquals("￥1776.00", TestSupport.text(row(all, unpaid, 2).findViewById(R.id.heji_price)));
		// a tap on the order opens its detail
		assertEquals("订单：" + paid, TestSupport.text(row(all, paid, 0).findViewById(R.id.order_id)));
		// The tap inside row() above started the detail, and its intent carries the order id.
		Intent detail = shadowOf(myorder).getNextStartedActivity();
		assertEquals(myorderdetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(paid, detail.getStringExtra("orderid"));

		// ll1 selects tab 1, whose fragment lists only unpaid orders.
		TestSupport.tap(myorder.findViewById(R.id.ll1));
		MyOrderFragment unpaidTab = page(myorder, 1);
		assertEquals("[" + unpaid + "]", ids(unpaidTab).toString());

		StandInServer.payForTest(unpaid);
		// Paying on the server alone changes nothing on screen. The list refreshes only on this
		// broadcast, after which the unpaid tab is empty.
		myorder.sendBroadcast(new Intent("com.zq.pay.SENDBROADCAST"));
		TestSupport.waitFor(() -> unpaidTab.adapter.getCount() == 0);
		// the login token the requests carry stays out of the log
		AccountTest.assertNotLogged("tok-alice");
	}

	@Test
	public void j49_cancelAPaidOrderThenDeleteAnUnpaidOneFromTheList() {
		String unpaid = placeSetMealOrder();
		String paid = placeSetMealOrder();
		StandInServer.payForTest(paid);
		MyOrderFragment all = page(openMyOrders(), 0);

		View paidBottom = row(all, paid, 2);
		// A paid order offers cancel but not delete; an unpaid one offers the reverse, as checked
		// below.
		assertEquals(View.GONE, paidBottom.findViewById(R.id.order_delete_tx).getVisibility());
		TestSupport.tap(paidBottom.findViewById(R.id.order_cancel_tx));
		confirmDialog();
		// Status "3" on the order's title row marks it cancelled.
		TestSupport.waitFor(() -> "3".equals(all.orders.get(rowOf(all, paid)).getOrderstatus()));
		assertEquals("订单操作成功", ShadowToast.getTextOfLatestToast());
		// 20% seat fee, at most 100
		paidBottom = row(all, paid, 2);
		// Views are fetched again because the reload rebuilds the rows.
		assertEquals("实际退款：", TestSupport.text(paidBottom.findViewById(R.id.heji_price_title)));
		// 20% of 1776.00 is 355.20, which is above the cap, so 100 is kept and 1776.00 − 100 =
		// 1676.0 is refunded.
		assertEquals("￥1676.0", TestSupport.text(paidBottom.findViewById(R.id.heji_price)));
		// A cancelled row hides order_ll4.
		assertEquals(View.GONE, paidBottom.findViewById(R.id.order_ll4).getVisibility());

		View unpaidBottom = row(all, unpaid, 2);
		assertEquals(View.GONE, unpaidBottom.findViewById(R.id.order_cancel_tx).getVisibility());
		TestSupport.tap(unpaidBottom.findViewById(R.id.order_delete_tx));
		confirmDialog();
		// Deleting removes the unpaid order from 全部, while the cancelled paid order stays.
		TestSupport.waitFor(() -> rowOf(all, unpaid) < 0);
		assertTrue(ids(all).contains(paid));
	}

	@Test
	public void j49_rowActionsTheServerRefusesCloseTheWait() {
		String unpaid = placeSetMealOrder();
		String paid = placeSetMealOrder();
		// The 不一定会去 order is the one offering a confirm action once paid.
		String notSure = placeSetMealOrder(true);
		StandInServer.payForTest(paid);
		StandInServer.payForTest(notSure);
		Myorder myorder = openMyOrders();
		MyOrderFragment all = page(myorder, 0);

		// paid meanwhile, the order can't be deleted any more
		StandInServer.payForTest(unpaid);
		// The list still shows the order as unpaid, so the delete button is offered even though
		// the server now refuses it.
		TestSupport.tap(row(all, unpaid, 2).findViewById(R.id.order_delete_tx));
		confirmDialog();
		TestSupport.waitFor(() -> "订单删除失败".equals(ShadowToast.getTextOfLatestToast()));
		assertWaitClosed();

		// cancelled and confirmed in the 已付款 tab, the orders still offer both in 全部
		ManagerTest.tapTab(myorder.findViewById(R.id.ll2));
		MyOrderFragment paidTab = page(myorder, 2);
		TestSupport.tap(row(paidTab, paid, 2).findViewById(R.id.order_cancel_tx));
		confirmDialog();
		// Cancelling in this tab drops the order from it, while 全部 keeps its earlier rows.
		TestSupport.waitFor(() -> rowOf(paidTab, paid) < 0);
		TestSupport.tap(row(paidTab, notSure, 2).findViewById(R.id.order_confirm_tx));
		confirmDialog();
		// Consumption status lives on the order's third row (title + 2) and becomes "1" once
		// confirmed.
		TestSupport.waitFor(() -> "1".equals(paidTab.orders.get(rowOf(paidTab, notSure) + 2).getConsumptionStatus()));
		ManagerTest.tapTab(myorder.findViewById(R.id.ll0));
		// Repeating both actions from the earlier 全部 rows must fail on the server, show a toast
		// and close the wait dialog.
		TestSupport.tap(row(all, paid, 2).findViewById(R.id.order_cancel_tx));
		confirmDialog();
		TestSupport.waitFor(() -> "订单取消失败".equals(ShadowToast.getTextOfLatestToast()));
		assertWaitClosed();
		TestSupport.tap(row(all, notSure, 2).findViewById(R.id.order_confirm_tx));
		confirmDialog();
		TestSupport.waitFor(() -> "订单操作失败".equals(ShadowToast.getTextOfLatestToast()));
		assertWaitClosed();
	}

	@Test
	public void j49_leavingAPinkerAlreadyLeftClosesTheWait() {
		// The pinker is started under another token. The test then switches back and joins it from
		// the invite by paying its share.
		PlayTogetherTest.token("tok-eve");
		String orderId = PlayTogetherTest.createPinker(R.id.rb1, "4").getStringExtra("orderid");
		PlayTogetherTest.token("tok-alice");
		final inpinkedetail invite = PlayTogetherTest.openInvite(orderId);
		// payAmount stays empty until the invite loads, so the pay button is tapped only after
		// that.
		TestSupport.waitFor(() -> !"".equals(invite.payAmount));
		TestSupport.tap(invite.findViewById(R.id.pay_btn));
		TestSupport.waitFor(invite::isFinishing);

		Myorder myorder = openMyOrders();
		myorderdetail detail = openDetail(myorder, orderId);
		// For a joined pinker, the detail's cancelButton1 offers leaving instead of deleting.
		assertEquals("退出拼客", TestSupport.text(detail.cancelButton1));
		ManagerTest.tapTab(myorder.findViewById(R.id.ll1));
		MyOrderFragment unpaidTab = page(myorder, 1);
		// Leaving from the 待付款 tab removes the row there.
		TestSupport.tap(row(unpaidTab, orderId, 2).findViewById(R.id.order_quit_tx));
		confirmDialog();
		TestSupport.waitFor(() -> rowOf(unpaidTab, orderId) < 0);

		// left in the 待付款 tab, the pinker is still offered in 全部 and in the open detail
		ManagerTest.tapTab(myorder.findViewById(R.id.ll0));
		// The same failure text can repeat, so the toast count, not the text, proves that a new
		// toast appeared.
		int toasts = ShadowToast.shownToastCount();
		TestSupport.tap(row(page(myorder, 0), orderId, 2).findViewById(R.id.order_quit_tx));
		confirmDialog();
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("订单操作失败", ShadowToast.getTextOfLatestToast());
		assertWaitClosed();
		// The detail opened before leaving still offers to leave, and the server refuses that too.
		TestSupport.tap(detail.cancelButton1);
		confirmDialog();
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts + 1);
		assertEquals("订单操作失败", ShadowToast.getTextOfLatestToast());
		assertWaitClosed();
	}

	@Test
	public void j49_leaveAPinkerJoinedThroughTheInvite() {
		final inpinkedetail invite = PlayTogetherTest.openInvite("2");
		TestSupport.waitFor(() -> !"".equals(invite.payAmount));
		TestSupport.tap(invite.findViewById(R.id.pay_btn));
		TestSupport.waitFor(invite::isFinishing);

		Myorder myorder = openMyOrders();
		myorderdetail detail = openDetail(myorder, "2");
		assertEquals("邀请我的好友(AA付款)", TestSupport.text(detail.pinkeTitle));
		// Joining makes two participants, while the friend list shows one entry.
		assertEquals("2人已参与", TestSupport.text(detail.pinkeNum));
		assertEquals(1, detail.pinkeListView.getAdapter().getCount());
		assertEquals("￥300.00", TestSupport.text(detail.payAmount));

		MyOrderFragment all = page(myorder, 0);
		View bottom = row(all, "2", 2);
		// A member who joined sees his own share as the row's price and can only leave, not
		// cancel.
		assertEquals("我的拼客费：", TestSupport.text(bottom.findViewById(R.id.heji_price_title)));
		assertEquals(View.GONE, bottom.findViewById(R.id.order_cancel_tx).getVisibility());
		TestSupport.tap(bottom.findViewById(R.id.order_quit_tx));
		confirmDialog();
		TestSupport.waitFor(() -> rowOf(all, "2") < 0);
		assertEquals("订单操作成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j50_pinkerStarterInvitesFriendsOnceHisShareIsPaid() {
		String orderId = PlayTogetherTest.createPinker(R.id.rb1, "4").getStringExtra("orderid");
		Myorder myorder = openMyOrders();
		// Before the starter pays, the main button pays and the friends title reads 我的拼客好友.
		myorderdetail unpaid = openDetail(myorder, orderId);
		assertEquals("立即付款", TestSupport.text(unpaid.mustButton));
		assertEquals("我的拼客好友(AA付款)", TestSupport.text(unpaid.pinkeTitle));

		StandInServer.payForTest(orderId);
		// Reopening after the server payment shows the paid state, one participant and the invite
		// button.
		myorderdetail detail = openDetail(myorder, orderId);
		assertEquals("开始\n拼客", TestSupport.text(detail.blueButton));
		assertEquals("1人已参与", TestSupport.text(detail.pinkeNum));
		assertEquals("立即邀请", TestSupport.text(detail.mustButton));
		TestSupport.tap(detail.mustButton);
		// The invite asks for confirmation, then starts a share chooser whose wrapped EXTRA_INTENT
		// holds the text ending in this order's invite link.
		confirmDialog();
		Intent share = shadowOf(detail).getNextStartedActivity();
		String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("Whisky night together") && text.endsWith("invite.html?id=" + orderId));
	}

	@Test
	public void j50_detailPaysOrDeletesAnUnpaidOrderAndCancelsAPaidOne() {
		String unpaid = placeSetMealOrder();
		String paid = placeSetMealOrder();
		StandInServer.payForTest(paid);
		Myorder myorder = openMyOrders();
		myorderdetail detail = openDetail(myorder, unpaid);
		assertEquals("还未\n付款", TestSupport.text(detail.blueButton));
		assertEquals("订单：" + unpaid, TestSupport.text(detail.orderIdText));
		assertEquals("￥1776.00", TestSupport.text(detail.payAmount));
		assertEquals(1, detail.rpListView.getAdapter().getCount());
		// For an unpaid order, the main button starts the payment activity with the total as a
		// plain string, without the currency sign.
		TestSupport.tap(detail.mustButton);
		Intent pay = shadowOf(detail).getNextStartedActivity();
		assertEquals(PayDemoActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1776.00", pay.getStringExtra("price"));
		assertEquals(unpaid, pay.getStringExtra("orderid"));

		// The phone row dials the number the order carries.
		TestSupport.tap(detail.phoneLayout);
		assertEquals("tel:13800000002", shadowOf(detail).getNextStartedActivity().getDataString());
		assertEquals("删除订单", TestSupport.text(detail.cancelButton1));
		TestSupport.tap(detail.cancelButton1);
		confirmDialog();
		// A successful delete closes the detail.
		TestSupport.waitFor(detail::isFinishing);
		assertTrue(ShadowToast.showedToast("订单删除成功")); // the lists reloading behind may toast after it
		// the list reloads on the broadcast the detail sends
		MyOrderFragment all = page(myorder, 0);
		TestSupport.waitFor(() -> rowOf(all, unpaid) < 0);

		myorderdetail paidDetail = openDetail(myorder, paid);
		// A paid set-meal order shows the 一定会去 state, and its cancel action sits on cancelButton,
		// not cancelButton1.
		assertEquals("一定\n会去", TestSupport.text(paidDetail.blueButton));
		TestSupport.tap(paidDetail.cancelButton);
		confirmDialog();
		TestSupport.waitFor(paidDetail::isFinishing);
		assertTrue(ShadowToast.showedToast("订单取消成功"));
		// A fresh detail of the cancelled order shows the same 1676.0 refund as the list.
		assertEquals("￥1676.0", TestSupport.text(openDetail(myorder, paid).rebatePrice));
	}

	@Test
	public void j50_detailActionsTheServerRefusesCloseTheWait() {
		String unpaid = placeSetMealOrder();
		String paid = placeSetMealOrder();
		String notSure = placeSetMealOrder(true);
		StandInServer.payForTest(paid);
		StandInServer.payForTest(notSure);
		Myorder myorder = openMyOrders();
		MyOrderFragment all = page(myorder, 0);

		// paid meanwhile, the order can't be deleted any more
		myorderdetail detail = openDetail(myorder, unpaid);
		StandInServer.payForTest(unpaid);
		TestSupport.tap(detail.cancelButton1);
		confirmDialog();
		TestSupport.waitFor(() -> "订单删除失败".equals(ShadowToast.getTextOfLatestToast()));
		assertWaitClosed();
		// A refused delete leaves the detail open, unlike a successful one, which finishes it.
		assertTrue(!detail.isFinishing());

		// cancelled and confirmed from the list while their details stay open
		myorderdetail paidDetail = openDetail(myorder, paid);
		// Both details are opened before the list acts, so they keep offering the actions the
		// server will then refuse.
		myorderdetail notSureDetail = openDetail(myorder, notSure);
		assertEquals("一定会去", TestSupport.text(notSureDetail.mustButton));
		TestSupport.tap(row(all, paid, 2).findViewById(R.id.order_cancel_tx));
		confirmDialog();
		TestSupport.waitFor(() -> "3".equals(all.orders.get(rowOf(all, paid)).getOrderstatus()));
		TestSupport.tap(row(all, notSure, 2).findViewById(R.id.order_confirm_tx));
		confirmDialog();
		TestSupport.waitFor(() -> "1".equals(all.orders.get(rowOf(all, notSure) + 2).getConsumptionStatus()));
		TestSupport.tap(paidDetail.cancelButton);
		confirmDialog();
		TestSupport.waitFor(() -> "订单取消失败".equals(ShadowToast.getTextOfLatestToast()));
		assertWaitClosed();
		TestSupport.tap(notSureDetail.mustButton);
		confirmDialog();
		TestSupport.waitFor(() -> "订单操作失败".equals(ShadowToast.getTextOfLatestToast()));
		assertWaitClosed();
	}
}
