/*
 * Drives the set-meal order screen, the cart, the confirm screen and the payment screen against
 * the server started before each test, with a login token already set. openSetMealOrder builds the
 * order screen for set meal 1 on today's date and waits for its manager list; manager and
 * pickManager find and tap a manager by nickname. row, openCart and checkout reach cart rows and
 * the confirm screen, reusing BuyingDrinksTest's list and cart helpers. Tests step through the
 * checks in the order the pay button applies them, read the toast each check gives, and end at the
 * intent that hands an order to PayDemoActivity with its price and order id.
 */
package com.zq.xixili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.lidroid.xutils.http.ResponseInfo;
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

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.StandInServer;

/** Buying, orders: a set-meal order, the cart, checkout and the hand-off to payment. */
@RunWith(RobolectricTestRunner.class)
public class BuyingOrderTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
		SharedPrefs.putString(RuntimeEnvironment.getApplication(), "s_token", "tok-alice");
	}

	/** Set meal 1 for today, as Recommend_package_detail's buy button opens it. */
	static Recommend_package_toorder openSetMealOrder() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Recommend_package_toorder.class);
		intent.putExtra("smid", "1");
		// Today's date in yyyy-MM-dd, the format the screen reads from smtime.
		intent.putExtra("smtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		final Recommend_package_toorder order = Robolectric.buildActivity(Recommend_package_toorder.class, intent).setup().get();
		// vipAdapter is set once the manager list has arrived, which is when the screen is ready
		// to use.
		TestSupport.waitFor(() -> order.vipAdapter != null);
		return order;
	}

	static int manager(Recommend_package_toorder order, String nick) {
		// The index in vipList is also the list position that gets tapped; an unknown nickname
		// fails the test with the name as the message.
		for (int i = 0; i < order.vipList.size(); i++)
			if (nick.equals(order.vipList.get(i).usernick)) return i;
		throw new AssertionError(nick);
	}

	static void pickManager(Recommend_package_toorder order, String nick) {
		TestSupport.tapItem(order.rpLv, manager(order, nick));
	}

	@Test
	public void j21_setMealOrderChecksTimeStatusAndManagerThenHandsToPayment() {
		Recommend_package_toorder order = openSetMealOrder();
		assertEquals("Party set A", TestSupport.text(order.rpName));
		TestSupport.tap(order.findViewById(R.id.pop_add));
		// The party size starts at one, so one tap on plus doubles the single price: 888.0 for one
		// person, 1776.0 for two.
		assertEquals("马上支付(￥1776.0)", TestSupport.text(order.payBtn));

		// The pay button checks arrival time first, then consumption status, then manager; each
		// missing choice gives its own toast, and each later tap moves on to the next check.
		TestSupport.tap(order.payBtn);
		assertEquals("请选择到店时间", ShadowToast.getTextOfLatestToast());
		TestSupport.tap(order.findViewById(R.id.rp_time));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TimePicker picker = TestSupport.onScreen((TimePicker) dialog.findViewById(R.id.timePicker));
		// Picks 21 unless the picker already shows 21, so the time always changes and the shown
		// result can be compared with hour:30.
		int hour = picker.getHour() == 21 ? 22 : 21;
		picker.setHour(hour);
		picker.setMinute(30);
		TestSupport.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(hour + ":30", TestSupport.text(order.rpTimeSure));

		TestSupport.tap(order.payBtn);
		assertEquals("请选择正确消费状态", ShadowToast.getTextOfLatestToast());
		TestSupport.tap(order.findViewById(R.id.rp_type));
		TestSupport.onScreen(order.findViewById(R.id.rb0));
		TestSupport.tap(order.payBtn);
		assertEquals("一定会去", TestSupport.text(order.findViewById(R.id.rp_type_sure)));

		TestSupport.tap(order.payBtn);
		assertEquals("请选择专属经理", ShadowToast.getTextOfLatestToast());
		pickManager(order, "Carol");
		TestSupport.tap(order.payBtn);
		// The manager chosen first has no seat left, so pay refuses and the test switches to
		// another manager.
		assertEquals("当前此专属经理的卡座已满，请选择其他专属经理", ShadowToast.getTextOfLatestToast());
		pickManager(order, "Bob");
		TestSupport.tap(order.payBtn);
		// On success the order screen finishes and starts payment, passing the total and an order
		// id made by the server.
		TestSupport.waitFor(order::isFinishing);
		Intent pay = shadowOf(order).getNextStartedActivity();
		assertEquals(PayDemoActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1776.0", pay.getStringExtra("price"));
		assertNotNull(pay.getStringExtra("orderid"));
	}

	@Test
	public void j21_replyWithoutDataLeavesTheSetMealOrder() {
		Recommend_package_toorder order = openSetMealOrder();
		// A reply with errorcode 1 and no data must leave the screen as it was: the meal name
		// still shows and managers can still be picked.
		new RecommendOrderDetailCallback(order).onSuccess(new ResponseInfo<String>("{\"errorcode\":\"1\",\"message\":\"\"}"));
		assertEquals("Party set A", TestSupport.text(order.rpName));
		pickManager(order, "Bob");
	}

	@Test
	public void j21_notSureToGoReservesTheOrderWithNoSeatKept() {
		// Sets the session user directly, as a login would, so that the orders placed next belong
		// to this token.
		UserSession.setCurrentUser(JsonUtils.parseJson("{\"errorcode\":\"1\",\"data\":{\"userid\":1,\"token\":\"tok-alice\"}}", UserBean.class));
		String id = MyOrdersTest.placeSetMealOrder(true);
		// Marks the order paid through the server's test hook, then the detail screen's blue
		// button is read.
		StandInServer.payForTest(id);
		// paid, the order still waits for the buyer's 一定会去 before the manager keeps a seat
		assertEquals("还没\n想去", TestSupport.text(MyOrdersTest.openDetail(MyOrdersTest.openMyOrders(), id).blueButton));
	}

	@Test
	public void j21_clearedOrZeroPartySizeStepsFromNothingAndStaysAtOneOrMore() {
		Recommend_package_toorder order = openSetMealOrder();
		// An emptied party size prices the meal at 0.0; plus from empty gives 1 and 888.0, and
		// minus from empty or from 0 keeps 1.
		TestSupport.type(order, R.id.pop_num, "");
		TestSupport.tap(order.findViewById(R.id.rp_type));
		TestSupport.tap(order.payBtn);
		assertEquals("马上支付(￥0.0)", TestSupport.text(order.payBtn));
		TestSupport.tap(order.findViewById(R.id.pop_add));
		assertEquals("1", TestSupport.text(order.popNum));
		assertEquals("马上支付(￥888.0)", TestSupport.text(order.payBtn));
		TestSupport.type(order, R.id.pop_num, "");
		TestSupport.tap(order.findViewById(R.id.pop_reduce));
		assertEquals("1", TestSupport.text(order.popNum));
		TestSupport.type(order, R.id.pop_num, "0");
		TestSupport.tap(order.findViewById(R.id.pop_reduce));
		assertEquals("1", TestSupport.text(order.popNum));
	}

	@Test
	public void j22_callOrChatTheChosenManager() {
		Recommend_package_toorder order = openSetMealOrder();
		// Call and chat both need a chosen manager; once one is picked, call opens the dialler
		// with the manager's phone and chat sends an intent whose targetId is the manager's chat
		// id.
		TestSupport.tap(order.findViewById(R.id.rp_phone_iv));
		assertEquals("请选择专属经理", ShadowToast.getTextOfLatestToast());
		pickManager(order, "Bob");
		TestSupport.tap(order.findViewById(R.id.rp_phone_iv));
		Intent dial = shadowOf(order).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000002", dial.getDataString());
		TestSupport.tap(order.findViewById(R.id.rp_talk_iv));
		Intent chat = shadowOf(order).getNextStartedActivity();
		assertEquals("im-2", chat.getData().getQueryParameter("targetId"));
	}

	/** The cart's row at the position, as the list shows it now. */
	static View row(Cart cart, int position) {
		// onScreen comes before any child is read, and subtracting the first visible position
		// turns a list position into a child index.
		TestSupport.onScreen(cart.lvCart);
		return cart.lvCart.getChildAt(position - cart.lvCart.getFirstVisiblePosition());
	}

	static Cart openCart() {
		return BuyingDrinksTest.openCart(BuyingDrinksTest.openWineList());
	}

	@Test
	public void j51_cartChecksGroupsEditsQuantityAndDeletes() {
		Cart cart = openCart();
		// The cart holds one bar group, listed as its title row followed by its single drink.
		assertEquals("[Echo Bar, Chivas 12]", BuyingDrinksTest.cartNames(cart).toString());
		// The subtotal counts only checked items: 0.0 with nothing checked, 776.0 once the drink
		// is checked.
		assertEquals("￥0.0", TestSupport.text(row(cart, 1).findViewById(R.id.hejiprice)));
		TestSupport.tap(row(cart, 1).findViewById(R.id.item_cb_ll));
		assertTrue(cart.cartItems.get(0).isItem_cb());
		assertEquals("￥776.0", TestSupport.text(row(cart, 1).findViewById(R.id.hejiprice)));
		// Checking the group's only drink also checks its title row; tapping the title then
		// unchecks the drink along with it.
		TestSupport.tap(row(cart, 0).findViewById(R.id.item_cb_ll));
		assertTrue(!cart.cartItems.get(1).isItem_cb());

		// bianji switches the rows to edit mode; there, delete with nothing checked gives a toast,
		// and plus sends the new quantity to the server.
		TestSupport.tap(cart.findViewById(R.id.bianji));
		TestSupport.tap(cart.findViewById(R.id.cart_del_btn));
		assertEquals("请选择要删除的酒水", ShadowToast.getTextOfLatestToast());
		View editRow = row(cart, 1);
		TestSupport.tap(editRow.findViewById(R.id.pop_add));
		assertEquals("3", TestSupport.text(editRow.findViewById(R.id.pop_num)));
		// The row shows 3 right away, but the model and the toast change only when the server
		// replies.
		TestSupport.waitFor(() -> "3".equals(cart.cartItems.get(1).getRp_num()));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		// Checking the title checks its drink too, so delete removes everything and the list ends
		// empty.
		TestSupport.tap(row(cart, 0).findViewById(R.id.item_cb_ll));
		TestSupport.tap(cart.findViewById(R.id.cart_del_btn));
		TestSupport.waitFor(() -> cart.cartItems.isEmpty());
	}

	@Test
	public void j51_clearedOrZeroQuantityStepsFromNothingAndStaysAtOneOrMore() {
		Cart cart = openCart();
		TestSupport.tap(cart.findViewById(R.id.bianji));
		// Same quantity rule as the detail and order screens: plus from empty saves 1 to the
		// server, and minus from empty or from 0 keeps 1.
		TestSupport.onScreen((EditText) row(cart, 1).findViewById(R.id.pop_num)).setText("");
		TestSupport.tap(row(cart, 1).findViewById(R.id.pop_add));
		TestSupport.waitFor(() -> "1".equals(cart.cartItems.get(1).getRp_num()));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		TestSupport.onScreen((EditText) row(cart, 1).findViewById(R.id.pop_num)).setText("");
		TestSupport.tap(row(cart, 1).findViewById(R.id.pop_reduce));
		assertEquals("1", TestSupport.text(row(cart, 1).findViewById(R.id.pop_num)));
		TestSupport.onScreen((EditText) row(cart, 1).findViewById(R.id.pop_num)).setText("0");
		TestSupport.tap(row(cart, 1).findViewById(R.id.pop_reduce));
		assertEquals("1", TestSupport.text(row(cart, 1).findViewById(R.id.pop_num)));
	}

	/** Checks the bar group and taps its 结算; returns the confirm screen the app opens. */
	static Intent checkout(Cart cart) {
		// Checking the title row checks the group's drink, and then the pay button in the drink's
		// row starts confirmorder.
		TestSupport.tap(row(cart, 0).findViewById(R.id.item_cb_ll));
		TestSupport.tap(row(cart, 1).findViewById(R.id.pay_btn));
		return shadowOf(cart).getNextStartedActivity();
	}

	@Test
	public void j52_checkoutSendsTheGroupsCheckedIds() {
		Cart cart = openCart();
		// rp_bottom is not shown on the title row, only further down the group.
		assertFalse(row(cart, 0).findViewById(R.id.rp_bottom).isShown());
		TestSupport.tap(row(cart, 1).findViewById(R.id.pay_btn));
		assertEquals("请选择需要结算的酒水", ShadowToast.getTextOfLatestToast());
		Intent confirm = checkout(cart);
		assertEquals(confirmorder.class.getName(), confirm.getComponent().getClassName());
		// ids carries the ids of the checked cart items; here that is the one drink, id 1.
		assertEquals("1", confirm.getStringExtra("ids"));
	}

	@Test
	public void j53_confirmWithManagerClosesCartAndHandsToUnpaidPayment() {
		Cart cart = openCart();
		final confirmorder confirm = Robolectric.buildActivity(confirmorder.class, checkout(cart)).setup().get();
		TestSupport.waitFor(() -> confirm.vipAdapter != null);
		assertEquals("Chivas 12", TestSupport.text(confirm.confirmList.getChildAt(1).findViewById(R.id.rp_rpname_tx)));
		assertEquals("￥776.0", TestSupport.text(confirm.confirmList.getChildAt(1).findViewById(R.id.hejiprice)));
		assertFalse(confirm.confirmList.getChildAt(0).findViewById(R.id.rp_bottom).isShown());
		TestSupport.tap(confirm.findViewById(R.id.pay_btn));
		assertEquals("请选择专属经理", ShadowToast.getTextOfLatestToast());
		TestSupport.tapItem(confirm.vipList, 0);
		TestSupport.tap(confirm.findViewById(R.id.pay_btn));
		// Confirming closes both the confirm screen and the cart, and payment receives the group
		// total of 776.0.
		TestSupport.waitFor(confirm::isFinishing);
		assertTrue(cart.isFinishing());
		Intent pay = shadowOf(confirm).getNextStartedActivity();
		assertEquals("776.0", pay.getStringExtra("price"));

		PayDemoActivity payment = Robolectric.buildActivity(PayDemoActivity.class, pay).setup().get();
		// The payment screen shows the order id it was given, and paying from it here ends in its
		// failure text.
		assertEquals("订单号：" + pay.getStringExtra("orderid"), TestSupport.text(payment.findViewById(R.id.pay_demo_orderid)));
		TestSupport.tap(payment.findViewById(R.id.pay_demo_pay));
		assertEquals("支付失败", TestSupport.text(payment.findViewById(R.id.pay_demo_result)));
	}
}
