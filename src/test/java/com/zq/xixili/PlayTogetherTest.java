/*
 * Drives the play-together flow through real screens under Robolectric, backed by the local server
 * that TestSupport starts. A pinker row opens its detail screen. Booking on the detail screen
 * leads to the person screen, where a manager and an amount are chosen. Paying there starts the
 * payment screen with an order id, and the invite screen is later opened with that id. The static
 * helpers chain in that order, each building the next activity from the intent the previous one
 * started and waiting on fields that background replies fill in. Tests swap the stored token to
 * act as a logged-out or a different user, and some feed a no-data reply straight into the load
 * callbacks.
 */
package com.zq.xixili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.lidroid.xutils.http.ResponseInfo;
import com.zq.xixili.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Play together: pinker detail, creating a pinker, joining an invite. */
@RunWith(RobolectricTestRunner.class)
public class PlayTogetherTest {

	/**
	 * startServer resets the server records and clears cached GET replies, so orders made by one
	 * test are gone in the next; the token then marks the app as logged in.
	 */
	@Before
	public void setUp() {
		TestSupport.startServer();
		token("tok-alice");
	}

	/**
	 * Writes the token under s_token; as the tests assert, an empty string sends both the booking
	 * button and the invite screen to LoginActivity.
	 */
	static void token(String token) {
		SharedPrefs.putString(RuntimeEnvironment.getApplication(), "s_token", token);
	}

	/** Taps the pinker's row in the play-together tab and opens the detail it starts. */
	static pinkerdetail openDetail(String smid) {
		// A fresh main screen is built each call, so the list is loaded anew; the search below
		// assumes the smid is among the loaded items.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TogetherListFragment all = PlayTogetherListTest.openTab(main);
		int i = 0;
		while (!smid.equals(all.items.get(i).smid))
			i++;
		// rows sit one below the list's header
		TestSupport.tapItem(all.refreshList.getRefreshableView(), i + 1);
		// The tap only records an intent, since Robolectric launches no started activity itself;
		// the detail is built by hand from that intent.
		Intent intent = shadowOf(main).getNextStartedActivity();
		final pinkerdetail detail = Robolectric.buildActivity(pinkerdetail.class, intent).setup().get();
		// goodsLists is filled when the detail's background request answers, and the price and
		// title reads need it loaded.
		TestSupport.waitFor(() -> detail.goodsLists != null);
		return detail;
	}

	/** Picks the time in the dialog as it stands (now) and confirms it. */
	static void pickTime(pinkerdetail detail) {
		// Tapping the time row opens an AlertDialog; confirming without touching its pickers keeps
		// the current time.
		TestSupport.tap(detail.findViewById(R.id.time_ll));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TestSupport.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		// Drains the main looper so the dialog's click handler has written the time before the
		// caller reads it or submits.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens pinkerdetail_person as pinkerdetail's submit does, and waits for the managers. */
	static pinkerdetail_person openPerson(Intent next) {
		// managerAdapter is set once the manager list arrives, so pickManager has rows to tap when
		// this returns.
		final pinkerdetail_person person = Robolectric.buildActivity(pinkerdetail_person.class, next).setup().get();
		TestSupport.waitFor(() -> person.managerAdapter != null);
		return person;
	}

	/**
	 * Taps the row of managerListView at the same index as the nick in managerLists, so rows are
	 * assumed to follow that list with no header; an unknown nick fails with the nick as the
	 * message.
	 */
	static void pickManager(pinkerdetail_person person, String nick) {
		for (int i = 0; i < person.managerLists.size(); i++)
			if (nick.equals(person.managerLists.get(i).usernick)) {
				TestSupport.tapItem(person.managerListView, i);
				return;
			}
		throw new AssertionError(nick);
	}

	/** Walks detail -> person -> pay for a pinker of the given type and returns the payment intent. */
	static Intent createPinker(int radioId, String allnum) {
		// Always books pinker 101 with the time as it stands, so only the type radio and the
		// headcount vary; the manager tapped is the one the tests see accepted.
		pinkerdetail detail = openDetail("101");
		TestSupport.tap(detail.findViewById(radioId));
		((EditText) TestSupport.onScreen(detail.findViewById(R.id.pop_num))).setText(allnum);
		pickTime(detail);
		TestSupport.tap(detail.findViewById(R.id.pinke_btn));
		pinkerdetail_person person = openPerson(shadowOf(detail).getNextStartedActivity());
		pickManager(person, "Bob");
		TestSupport.tap(person.findViewById(R.id.pay_btn));
		// The person screen finishes itself once the order is made, and only then has it started
		// the payment intent carrying the orderid that the invite tests open.
		TestSupport.waitFor(person::isFinishing);
		return shadowOf(person).getNextStartedActivity();
	}

	@Test
	public void j31_pinkerDetailShowsPackageAndNeedsLoginAndTime() {
		pinkerdetail detail = openDetail("101");
		assertEquals("Whisky night together", TestSupport.text(detail.findViewById(R.id.top_iv_title)));
		assertEquals("￥1200", TestSupport.text(detail.findViewById(R.id.packagelist_price)));
		assertEquals("套餐预定人数：4-6人（根据个人需求可调整套餐人数）", TestSupport.text(detail.findViewById(R.id.pinkedetail_mintomax_tx)));

		// headcount never drops below 2
		TestSupport.tap(detail.findViewById(R.id.pop_reduce));
		// After one minus tap the count reads 2, whatever the default; one plus tap then raises it
		// by one to 3.
		assertEquals("2", TestSupport.text(detail.findViewById(R.id.pop_num)));
		TestSupport.tap(detail.findViewById(R.id.pop_add));
		assertEquals("3", TestSupport.text(detail.findViewById(R.id.pop_num)));
		// a cleared headcount is left as it is by both buttons, and is not sent on
		TestSupport.type(detail, R.id.pop_num, "");
		TestSupport.tap(detail.findViewById(R.id.pop_reduce));
		TestSupport.tap(detail.findViewById(R.id.pop_add));
		assertEquals("", TestSupport.text(detail.findViewById(R.id.pop_num)));

		// With no token, the booking button goes to LoginActivity before any time or headcount
		// check runs.
		token("");
		TestSupport.tap(detail.findViewById(R.id.pinke_btn));
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		token("tok-alice");
		// Once logged in, the time is checked before the headcount: the headcount is still empty
		// here, yet the time toast is the one shown.
		TestSupport.tap(detail.findViewById(R.id.pinke_btn));
		assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

		// rb1 is the type that travels on as pinkertype 1 with pinkername AA付款, as asserted below.
		TestSupport.tap(detail.findViewById(R.id.rb1));
		pickTime(detail);
		String time = TestSupport.text(detail.findViewById(R.id.time_tx));
		// The picked time is written with the seconds fixed at 00.
		assertEquals(true, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:00"));
		TestSupport.tap(detail.findViewById(R.id.pinke_btn));
		// The headcount cleared earlier now blocks the submit, and no activity starts.
		assertEquals("请输入人数", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(detail).getNextStartedActivity());
		TestSupport.type(detail, R.id.pop_num, "3");
		TestSupport.tap(detail.findViewById(R.id.pinke_btn));
		// The extras carry the pinker id, the time text exactly as shown, the headcount as typed,
		// and the chosen type.
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(pinkerdetail_person.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("smid"));
		assertEquals(time, next.getStringExtra("reachtime"));
		assertEquals("3", next.getStringExtra("allnum"));
		assertEquals("1", next.getStringExtra("pinkertype"));
		assertEquals("AA付款", next.getStringExtra("pinkername"));
	}

	@Test
	public void j32_createPinkerWithManagerAndHandToUnpaidPayment() {
		pinkerdetail detail = openDetail("101");
		TestSupport.tap(detail.findViewById(R.id.rb1));
		((EditText) TestSupport.onScreen(detail.findViewById(R.id.pop_num))).setText("4");
		pickTime(detail);
		TestSupport.tap(detail.findViewById(R.id.pinke_btn));
		pinkerdetail_person person = openPerson(shadowOf(detail).getNextStartedActivity());
		assertEquals("AA付款", TestSupport.text(person.findViewById(R.id.pinke_type_tx)));
		// Under AA the shown price is the package price split by headcount: 1200 / 4 = 300.0,
		// written with one decimal.
		assertEquals("￥300.0", TestSupport.text(person.findViewById(R.id.real_pay)));

		// Paying before a manager is chosen is refused with a toast, and the screen stays open.
		TestSupport.tap(person.findViewById(R.id.pay_btn));
		assertEquals("请选择专属经理", ShadowToast.getTextOfLatestToast());
		// The first manager tried is refused because their seats are full; the second one is
		// accepted.
		pickManager(person, "Carol");
		TestSupport.tap(person.findViewById(R.id.pay_btn));
		assertEquals("当前此专属经理的卡座已满，请选择其他专属经理", ShadowToast.getTextOfLatestToast());
		pickManager(person, "Bob");
		TestSupport.tap(person.findViewById(R.id.pay_btn));
		TestSupport.waitFor(person::isFinishing);
		Intent pay = shadowOf(person).getNextStartedActivity();
		assertEquals(PayDemoActivity.class.getName(), pay.getComponent().getClassName());
		// The price extra is the per-person share as text, here 300.0.
		assertEquals("300.0", pay.getStringExtra("price"));
		assertNotNull(pay.getStringExtra("orderid"));
	}

	@Test
	public void j32_freeAmountMustBeAtLeast100() {
		pinkerdetail detail = openDetail("101");
		// rb2 is the free-amount type: the person screen shows an editable amount field instead of
		// a fixed price, and the headcount is left at its default.
		TestSupport.tap(detail.findViewById(R.id.rb2));
		pickTime(detail);
		TestSupport.tap(detail.findViewById(R.id.pinke_btn));
		pinkerdetail_person person = openPerson(shadowOf(detail).getNextStartedActivity());
		EditText amount = TestSupport.onScreen((EditText) person.findViewById(R.id.real_pay_edt));
		// The amount checks run in order: empty, then unparsable, then below 100. A lone dot fails
		// to parse, and 99.5 falls under the minimum.
		TestSupport.tap(person.findViewById(R.id.pay_btn));
		assertEquals("付款金额不能为空", ShadowToast.getTextOfLatestToast());
		amount.setText(".");
		TestSupport.tap(person.findViewById(R.id.pay_btn));
		assertEquals("请输入正确的付款金额", ShadowToast.getTextOfLatestToast());
		amount.setText("99.5");
		TestSupport.tap(person.findViewById(R.id.pay_btn));
		assertEquals("自由付款最低支付金额100元", ShadowToast.getTextOfLatestToast());
		amount.setText("150");
		pickManager(person, "Bob");
		TestSupport.tap(person.findViewById(R.id.pay_btn));
		TestSupport.waitFor(person::isFinishing);
		// The price extra is the amount as typed, "150", not reformatted the way the AA share
		// 300.0 is.
		assertEquals("150", shadowOf(person).getNextStartedActivity().getStringExtra("price"));
	}

	@Test
	public void j31_j32_j33_replyWithoutDataLeavesTheDetailScreens() {
		// A reply with errorcode 1 and an empty message. Fed into each screen's load callback
		// after its real load, it must leave the values already shown in place.
		String noData = "{\"errorcode\":\"1\",\"message\":\"\"}";
		pinkerdetail detail = openDetail("101");
		// The callback is built on the loaded detail, so the failure toast shows while the title
		// from the first load stays.
		new PinkerDetailLoadCallback(detail).onSuccess(new ResponseInfo<String>(noData));
		assertEquals("获取拼客详情失败", ShadowToast.getTextOfLatestToast());
		assertEquals("Whisky night together", TestSupport.text(detail.findViewById(R.id.top_iv_title)));

		// Submitting with the defaults still reaches the person screen after the failed reply.
		pickTime(detail);
		TestSupport.tap(detail.findViewById(R.id.pinke_btn));
		pinkerdetail_person person = openPerson(shadowOf(detail).getNextStartedActivity());
		// No toast is asserted for the person callback; the package name and the manager list must
		// survive it, and pickManager checks the latter.
		new PinkerPersonLoadCallback(person).onSuccess(new ResponseInfo<String>(noData));
		assertEquals("Whisky night together", TestSupport.text(person.findViewById(R.id.packagename_tx)));
		pickManager(person, "Bob");

		// Order 2 is opened directly by id. The wait for recommendList's adapter lets the real
		// load finish before the same no-data reply is fed in.
		final inpinkedetail invite = openInvite("2");
		TestSupport.waitFor(() -> invite.recommendList.getAdapter() != null);
		new GoodsListCallback(invite).onSuccess(new ResponseInfo<String>(noData));
		assertEquals("获取拼客详情失败", ShadowToast.getTextOfLatestToast());
	}

	static inpinkedetail openInvite(String orderId) {
		// Only the orderid extra is set and nothing is awaited, so callers wait for the fields
		// they need.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), inpinkedetail.class).putExtra("orderid", orderId);
		return Robolectric.buildActivity(inpinkedetail.class, intent).setup().get();
	}

	@Test
	public void j33_inviteShowsMyShareAndJoiningPays() {
		// A four-person AA pinker made under the default token; its orderid is what the invite
		// screen is opened with.
		String orderId = createPinker(R.id.rb1, "4").getStringExtra("orderid");

		token("");
		inpinkedetail gated = openInvite(orderId);
		// Without a token the invite screen asks for login with startActivityForResult, so the
		// for-result intent is read here, unlike the detail screen's plain start.
		Intent login = shadowOf(gated).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		// payAmount starts as the empty string and is set from the server, so the wait needs both
		// it and the recommendation list.
		token("tok-eve");
		final inpinkedetail invite = openInvite(orderId);
		TestSupport.waitFor(() -> !"".equals(invite.payAmount) && invite.recommendList.getAdapter() != null);
		assertEquals("Whisky night together", TestSupport.text(invite.findViewById(R.id.packagename_tx)));
		assertEquals("AA付款", TestSupport.text(invite.findViewById(R.id.pinke_type_tx)));
		// The shown share and the price extra are both compared with payAmount, so no amount is
		// hard-coded here.
		assertEquals("￥" + invite.payAmount, TestSupport.text(invite.findViewById(R.id.real_pay)));
		TestSupport.tap(invite.findViewById(R.id.pay_btn));
		TestSupport.waitFor(invite::isFinishing);
		assertEquals("参与成功", ShadowToast.getTextOfLatestToast());
		Intent pay = shadowOf(invite).getNextStartedActivity();
		assertEquals(PayDemoActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(invite.payAmount, pay.getStringExtra("price"));

		// joining twice is refused with the server's message
		final inpinkedetail again = openInvite(orderId);
		TestSupport.waitFor(() -> !"".equals(again.payAmount));
		TestSupport.tap(again.findViewById(R.id.pay_btn));
		// The refusal is awaited as the server's toast text itself.
		TestSupport.waitFor(() -> "您已参与该拼客".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void j33_treatedInviteIsJoinedForFree() {
		// rb0 is the treat type: the invitee's payAmount becomes "0" and the button reads 免费参与.
		String orderId = createPinker(R.id.rb0, "4").getStringExtra("orderid");
		token("tok-eve");
		final inpinkedetail invite = openInvite(orderId);
		TestSupport.waitFor(() -> "0".equals(invite.payAmount));
		assertEquals("他要请客", TestSupport.text(invite.findViewById(R.id.pinke_type_tx)));
		assertEquals("免费参与", TestSupport.text(invite.findViewById(R.id.pay_btn)));
		TestSupport.tap(invite.findViewById(R.id.pay_btn));
		TestSupport.waitFor(invite::isFinishing);
		// A free join starts no payment; once the screen finishes, it has started Myorder instead.
		assertEquals(Myorder.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
	}
}
