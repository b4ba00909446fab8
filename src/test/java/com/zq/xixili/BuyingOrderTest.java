package com.zq.xixili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.zq.xixili.util.SharedPrefs;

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
		intent.putExtra("smtime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		final Recommend_package_toorder order = Robolectric.buildActivity(Recommend_package_toorder.class, intent).setup().get();
		TestSupport.waitFor(() -> order.vipAdapter != null);
		return order;
	}

	static int manager(Recommend_package_toorder order, String nick) {
		for (int i = 0; i < order.vipList.size(); i++)
			if (nick.equals(order.vipList.get(i).usernick)) return i;
		throw new AssertionError(nick);
	}

	static void pickManager(Recommend_package_toorder order, String nick) {
		int i = manager(order, nick);
		order.rpLv.performItemClick(null, i, i);
	}

	@Test
	public void j21_setMealOrderChecksTimeStatusAndManagerThenHandsToPayment() {
		Recommend_package_toorder order = openSetMealOrder();
		assertEquals("Party set A", order.rpName.getText().toString());
		order.findViewById(R.id.pop_add).performClick();
		assertEquals("马上支付(￥1776.0)", order.payBtn.getText().toString());

		order.payBtn.performClick();
		assertEquals("请选择到店时间", ShadowToast.getTextOfLatestToast());
		order.findViewById(R.id.rp_time).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TimePicker picker = (TimePicker) dialog.findViewById(R.id.timePicker);
		int hour = picker.getHour() == 21 ? 22 : 21;
		picker.setHour(hour);
		picker.setMinute(30);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(hour + ":30", order.rpTimeSure.getText().toString());

		order.payBtn.performClick();
		assertEquals("请选择正确消费状态", ShadowToast.getTextOfLatestToast());
		order.findViewById(R.id.rp_type).performClick();
		assertEquals(View.VISIBLE, order.findViewById(R.id.ff_ll).getVisibility());
		order.payBtn.performClick();
		assertEquals("一定会去", ((TextView) order.findViewById(R.id.rp_type_sure)).getText().toString());

		order.payBtn.performClick();
		assertEquals("请选择专属经理", ShadowToast.getTextOfLatestToast());
		pickManager(order, "Carol");
		order.payBtn.performClick();
		assertEquals("当前此专属经理的卡座已满，请选择其他专属经理", ShadowToast.getTextOfLatestToast());
		pickManager(order, "Bob");
		order.payBtn.performClick();
		TestSupport.waitFor(order::isFinishing);
		Intent pay = shadowOf(order).getNextStartedActivity();
		assertEquals(PayDemoActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1776.0", pay.getStringExtra("price"));
		assertNotNull(pay.getStringExtra("orderid"));
	}

	@Test
	public void j22_callOrChatTheChosenManager() {
		Recommend_package_toorder order = openSetMealOrder();
		order.findViewById(R.id.rp_phone_iv).performClick();
		assertEquals("请选择专属经理", ShadowToast.getTextOfLatestToast());
		pickManager(order, "Bob");
		order.findViewById(R.id.rp_phone_iv).performClick();
		Intent dial = shadowOf(order).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000002", dial.getDataString());
		order.findViewById(R.id.rp_talk_iv).performClick();
		Intent chat = shadowOf(order).getNextStartedActivity();
		assertEquals("im-2", chat.getData().getQueryParameter("targetId"));
	}

	static View row(Cart cart, int position) {
		return cart.adapter.getView(position, null, cart.lvCart);
	}

	@Test
	public void j51_cartChecksGroupsEditsQuantityAndDeletes() {
		Cart cart = BuyingDrinksTest.openCart();
		assertEquals("[Echo Bar, Chivas 12]", BuyingDrinksTest.cartNames(cart).toString());
		assertEquals("￥0.0", ((TextView) row(cart, 1).findViewById(R.id.hejiprice)).getText().toString());
		row(cart, 1).findViewById(R.id.item_cb_ll).performClick();
		assertTrue(cart.cartItems.get(0).isItem_cb());
		assertEquals("￥776.0", ((TextView) row(cart, 1).findViewById(R.id.hejiprice)).getText().toString());
		row(cart, 0).findViewById(R.id.item_cb_ll).performClick();
		assertTrue(!cart.cartItems.get(1).isItem_cb());

		cart.findViewById(R.id.cart_del_btn).performClick();
		assertEquals("请选择要删除的酒水", ShadowToast.getTextOfLatestToast());
		cart.findViewById(R.id.bianji).performClick();
		assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_ll).getVisibility());
		View editRow = row(cart, 1);
		editRow.findViewById(R.id.pop_add).performClick();
		assertEquals("3", ((EditText) editRow.findViewById(R.id.pop_num)).getText().toString());
		TestSupport.waitFor(() -> "3".equals(cart.cartItems.get(1).getRp_num()));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		row(cart, 0).findViewById(R.id.item_cb_ll).performClick();
		cart.findViewById(R.id.cart_del_btn).performClick();
		TestSupport.waitFor(() -> cart.cartItems.isEmpty());
	}

	@Test
	public void j52_checkoutSendsTheGroupsCheckedIds() {
		Cart cart = BuyingDrinksTest.openCart();
		row(cart, 1).findViewById(R.id.pay_btn).performClick();
		assertEquals("请选择需要结算的酒水", ShadowToast.getTextOfLatestToast());
		row(cart, 0).findViewById(R.id.item_cb_ll).performClick();
		row(cart, 1).findViewById(R.id.pay_btn).performClick();
		Intent confirm = shadowOf(cart).getNextStartedActivity();
		assertEquals(confirmorder.class.getName(), confirm.getComponent().getClassName());
		assertEquals("1", confirm.getStringExtra("ids"));
	}

	@Test
	public void j53_confirmWithManagerClosesCartAndHandsToUnpaidPayment() {
		Cart cart = BuyingDrinksTest.openCart();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), confirmorder.class).putExtra("ids", "1");
		final confirmorder confirm = Robolectric.buildActivity(confirmorder.class, intent).setup().get();
		TestSupport.waitFor(() -> confirm.vipAdapter != null);
		assertEquals("Chivas 12", confirm.cartItems.get(1).getRp_name());
		confirm.findViewById(R.id.pay_btn).performClick();
		assertEquals("请选择专属经理", ShadowToast.getTextOfLatestToast());
		confirm.vipList.performItemClick(null, 0, 0);
		confirm.findViewById(R.id.pay_btn).performClick();
		TestSupport.waitFor(confirm::isFinishing);
		assertTrue(cart.isFinishing());
		Intent pay = shadowOf(confirm).getNextStartedActivity();
		assertEquals("776.0", pay.getStringExtra("price"));

		PayDemoActivity payment = Robolectric.buildActivity(PayDemoActivity.class, pay).setup().get();
		assertEquals("订单号：" + pay.getStringExtra("orderid"), ((TextView) payment.findViewById(R.id.pay_demo_orderid)).getText().toString());
		payment.findViewById(R.id.pay_demo_pay).performClick();
		assertEquals("支付失败", ((TextView) payment.findViewById(R.id.pay_demo_result)).getText().toString());
	}
}
