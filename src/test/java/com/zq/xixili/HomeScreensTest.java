/*
 * Drives the home-tab screens end to end under Robolectric, against the test server that is
 * started before each test. Each test builds real activities, taps their views, and feeds the
 * intent one screen started into the next activity through start. The helpers stack: home builds
 * the main screen with its bars loaded, and tapOnHome and echoBar build on home, so every test
 * begins from a fresh main screen. Loads that finish later are awaited with TestSupport.waitFor on
 * activity fields, not with fixed delays. Started intents are popped from each shadow's queue in
 * the order they were fired.
 */
package com.zq.xixili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.xixili.util.CacheUtils;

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

/** Home area screens reached from the home tab: venue tabs, search, bar detail, day strip, set meal, managers. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

	@Before
	public void setUp() {
		// Runs before every test so that each screen's requests get an answer; the assertions rely
		// on the server's seeded bars, set meals and managers.
		TestSupport.startServer();
	}

	private static <T extends android.app.Activity> T start(Class<T> c, Intent i) {
		// Intent.setClass rewrites the component of the passed intent to the application's class c
		// and returns that same intent. An intent captured from another screen can therefore be
		// replayed; note that the caller's intent is changed. setup takes the activity through
		// create, start and resume before it is returned.
		return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
	}

	/** The main screen once the home tab shows its bars. */
	private static MainActivity home() {
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		// HomeMainTest.home must leave the home tab with its bars shown, because the callers tap
		// rows and views right after this.
		HomeMainTest.home(m);
		return m;
	}

	/** Taps a view of the home tab; returns what that starts. */
	private static Intent tapOnHome(int id) {
		MainActivity m = home();
		TestSupport.tap(m.findViewById(id));
		// getNextStartedActivity removes and returns the oldest unread started intent, so a null
		// here means the tap started nothing.
		return shadowOf(m).getNextStartedActivity();
	}

	/** Echo Bar's detail, opened from its row on the home tab. */
	private static Bardetail echoBar() {
		MainActivity m = home();
		// The home tab is the first page of the main screen, and the cast assumes that page is a
		// WantToPlayPage.
		WantToPlayPage page = (WantToPlayPage) m.pages.get(0);
		// the bars come nearest first, and the phone's position is wherever the last screen left it
		int row = 2 + ("Echo Bar".equals(page.barList.get(0).barname) ? 0 : 1);
		TestSupport.tapItem(page.pullRefreshList.getRefreshableView(), row);
		// The tap only queues an intent; building Bardetail from it is what loads the detail.
		final Bardetail a = start(Bardetail.class, shadowOf(m).getNextStartedActivity());
		// recommendAdapter being set is used as the sign that the detail data has arrived, so
		// callers can read its views at once.
		TestSupport.waitFor(() -> a.recommendAdapter != null);
		return a;
	}

	@Test
	public void j14_venueTabsLoadBarsOfEachSubType() {
		// The yezonghui_ll entry opens the venue screen, and its second tab must carry the KTV
		// label.
		final playpace a = start(playpace.class, tapOnHome(R.id.yezonghui_ll));
		assertEquals("KTV", TestSupport.text(a.secondTab));
		// The empty-list check only means "no bars" once the first page reports it is showing.
		TestSupport.waitFor(() -> a.pageItems.get(0).isShowing);
		assertEquals(0, a.pageItems.get(0).barsList.size());
		TestSupport.tap(a.secondTab);
		// The second tab loads its own sub-type when tapped, and exactly one bar is expected
		// there.
		TestSupport.waitFor(() -> a.pageItems.get(1).barsList.size() == 1);
		// settle lets the pager finish sliding, so the rows of page 1 are laid out before the
		// banner and the row are looked up.
		TestSupport.settle(a.getWindow().getDecorView());
		ListView list = a.pageItems.get(1).pullRefreshList.getRefreshableView();
		// the banner heads the list, above the bar
		TestSupport.onScreen(((ViewGroup) list.findViewById(R.id.top_viewpager)).getChildAt(0));
		// Row 2, because the pull header and the banner sit above the bar.
		View row = TestSupport.tapItem(list, 2);
		assertEquals("Star KTV", TestSupport.text(row.findViewById(R.id.barlist_name_tx)));
		// The bar id travels as a String extra, so the expected value is the text "2".
		assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("barid"));
	}

	@Test
	public void j15_filterBarsByCityAndPlace() {
		final search a = start(search.class, tapOnHome(R.id.search_ll));
		// The city panel and the place panel each show a grid with the id gv, and it is looked up
		// again after each panel opens.
		TestSupport.tap(a.findViewById(R.id.address_ll));
		TestSupport.tapItem((AdapterView<?>) a.findViewById(R.id.gv), 1); // 北京
		TestSupport.tap(a.findViewById(R.id.address_selecttion_sure));
		// Confirming a city reloads the list with two bars; picking a place below then narrows it
		// to one.
		TestSupport.waitFor(() -> a.bars.size() == 2);
		assertEquals("北京", TestSupport.text(a.findViewById(R.id.address_title_tx)));
		TestSupport.tap(a.findViewById(R.id.place_ll));
		TestSupport.tapItem((AdapterView<?>) a.findViewById(R.id.gv), 1); // 夜总会
		TestSupport.tap(a.findViewById(R.id.address_selecttion_sure));
		TestSupport.waitFor(() -> a.bars.size() == 1);
		// Here the bar is row 1, since this list has only the pull header above its rows.
		View row = TestSupport.tapItem(a.listRefresh.getRefreshableView(), 1);
		assertEquals("Imperial Club", TestSupport.text(row.findViewById(R.id.barlist_name_tx)));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Bardetail.class.getName(), next.getComponent().getClassName());
		assertEquals("4", next.getStringExtra("barid"));
	}

	@Test
	public void j16_searchByNameKeepsHistory() {
		search a = start(search.class, tapOnHome(R.id.search_ll));
		TestSupport.tap(a.findViewById(R.id.search_search_top_ll));
		TestSupport.onScreen((TextView) a.findViewById(R.id.search_search_ed)).setText("echo");
		TestSupport.tap(a.findViewById(R.id.search_sure_btn));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("echo", next.getStringExtra("name"));
		// The history is stored under the key as written, as words that each end with a comma, so
		// one search for echo gives "echo,".
		assertEquals("echo,", CacheUtils.getString(a, "hisotry", ""));
		// barslist is built from the search's intent, so its name extra decides which bars are
		// queried.
		final barslist b = start(barslist.class, next);
		TestSupport.waitFor(() -> b.barsList.size() == 1);
		View row = TestSupport.tapItem(b.pullRefreshList.getRefreshableView(), 1);
		assertEquals("Echo Bar", TestSupport.text(row.findViewById(R.id.barlist_name_tx)));
		assertEquals("1", shadowOf(b).getNextStartedActivity().getStringExtra("barid"));
		// the history word searches again
		TestSupport.tapItem((AdapterView<?>) a.findViewById(R.id.search_history), 0);
		// The search activity a is still alive, so tapping its history list queues the new intent
		// on a's shadow, not on b's.
		assertEquals("echo", shadowOf(a).getNextStartedActivity().getStringExtra("name"));
		TestSupport.tap(a.findViewById(R.id.clear_tx));
		// After clearing, the stored value reads as the empty default: no history words remain.
		assertEquals("", CacheUtils.getString(a, "hisotry", ""));
	}

	@Test
	public void j17_j18_barDetailAndRouteInstallPrompt() {
		Bardetail a = echoBar();
		assertEquals("Echo Bar", TestSupport.text(a.barName));
		// The rating is a float, so it is compared with a tolerance of 0.01.
		assertEquals(4f, TestSupport.onScreen(a.ratingBar).getRating(), 0.01);
		TestSupport.onScreen(a.bannerView);
		assertEquals("DJ", TestSupport.text(a.teseGrid.getChildAt(0).findViewById(R.id.tx)));
		assertEquals("Ladies night", TestSupport.text(a.announceTitle));
		// packageNum shows the count of the bar's set meals as text; two are seeded for this bar.
		assertEquals("2", TestSupport.text(a.packageNum));
		// no Baidu Maps app: the app offers to install it
		TestSupport.tap(a.address);
		// getLatestDialog returns the most recently shown dialog, which is the install prompt
		// opened by the tap on address.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("您尚未安装百度地图app"));
		TestSupport.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		// Idling the main looper runs the work the button click posted. Only after that is the
		// ACTION_VIEW intent in the started queue.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
		// a set meal row opens its detail for today
		TestSupport.tapItem(a.recommendPackageList, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Recommend_package_detail.class.getName(), next.getComponent().getClassName());
		// The expected date uses the same yyyy-MM-dd pattern, so the strings match exactly when
		// the set meal row opens today's detail.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), next.getStringExtra("smdate"));
	}

	@Test
	public void j17_unknownBarTellsTheFailure() {
		// The activity is built directly with an id that has no bar on the server, instead of
		// going through echoBar.
		final Bardetail a = start(Bardetail.class, new Intent().putExtra("barid", "999"));
		// Waits until the latest toast equals the failed-load string resource; the name field must
		// then still be empty.
		TestSupport.waitFor(() -> a.getString(R.string.bardetail_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", a.barName.getText().toString());
	}

	@Test
	public void j19_dayStripLoadsEachDay() {
		Bardetail d = echoBar();
		TestSupport.tap(d.findViewById(R.id.wantorder_ll));
		final Wantorderlist a = start(Wantorderlist.class, shadowOf(d).getNextStartedActivity());
		// Page 0 is today and loads first; two set meals are seeded for each day.
		TestSupport.waitFor(() -> a.dayViews.get(0).recommendPackages.size() == 2);
		// Seven day pages: index 0 is today and index 6 is six days on.
		assertEquals(7, a.dayViews.size());
		// The label is checked against the activity's own addDays and getWeekDayName, so the test
		// follows its formatting, with today plus 3 shown at slot 3.
		assertEquals(Wantorderlist.getWeekDayName(Wantorderlist.addDays(new Date(), 3)), TestSupport.text(a.weekLabel3));
		TestSupport.tap(a.timeLayout3);
		TestSupport.waitFor(() -> a.dayViews.get(3).recommendPackages.size() == 2);
		// Tapping the fourth slot both loads day 3 and moves currentIndex to 3.
		assertEquals(3, a.currentIndex);
		TestSupport.settle(a.getWindow().getDecorView());
		// Row 2 again steps over the two rows above the set meals.
		TestSupport.tapItem(a.dayViews.get(3).pullRefreshList.getRefreshableView(), 2);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Recommend_package_detail.class.getName(), next.getComponent().getClassName());
		// The detail gets the chosen day's date from dates.get(3), not today's.
		assertEquals(a.dates.get(3).getMydatetime(), next.getStringExtra("smdate"));
	}

	@Test
	public void j20_setMealDetailHotlineAndBuyGate() {
		Bardetail d = echoBar();
		TestSupport.tapItem(d.recommendPackageList, 0);
		final Recommend_package_detail a = start(Recommend_package_detail.class, shadowOf(d).getNextStartedActivity());
		// goods being set marks that the set meal detail has arrived from the server.
		TestSupport.waitFor(() -> a.goods != null);
		assertEquals("Party set A", TestSupport.text(a.rpBarName));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), TestSupport.text(a.rpTime));
		TestSupport.tap(a.findViewById(R.id.zxphone_ll));
		Intent dial = shadowOf(a).getNextStartedActivity();
		// The hotline opens a tel: URI with the seeded number; the test only reads the intent, so
		// no call is placed.
		assertEquals("tel:02100000000", dial.getDataString());
		// not logged in: buying goes to login first
		TestSupport.tap(a.findViewById(R.id.buy_ll));
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The same activity a sees the new login on the next tap, so the buy gate checks the
		// session on each tap, not when the screen is created.
		TestSupport.login("13800000001", "123456");
		TestSupport.tap(a.findViewById(R.id.buy_ll));
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals(Recommend_package_toorder.class.getName(), order.getComponent().getClassName());
		// smid is the id of the first set meal row, 1.
		assertEquals("1", order.getStringExtra("smid"));
	}

	@Test
	public void j27_j28_managersCallAndCollect() {
		Bardetail d = echoBar();
		TestSupport.tap(d.findViewById(R.id.vip_ll));
		// Without a login, the VIP entry also leads to the login screen first.
		assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		TestSupport.login("13800000001", "123456");
		TestSupport.tap(d.findViewById(R.id.vip_ll));
		final Barviplist a = start(Barviplist.class, shadowOf(d).getNextStartedActivity());
		final ListView list = a.pullRefreshList.getRefreshableView();
		// The child views are rows that are on screen. More than two children means the header and
		// the two manager rows exist, so child 1 is the first manager.
		TestSupport.waitFor(() -> list.getChildCount() > 2);
		View bob = list.getChildAt(1);
		assertEquals("Bob", TestSupport.text(bob.findViewById(R.id.item_ex_manager_tv_name)));
		TestSupport.tap(bob.findViewById(R.id.item_ex_manager_img_phone));
		// The phone icon starts an intent with the manager's number as a tel: URI.
		assertEquals("tel:13800000002", shadowOf(a).getNextStartedActivity().getDataString());
		// Bob is already Alice's manager; Carol is collected once
		View carol = list.getChildAt(2);
		TestSupport.tap(carol.findViewById(R.id.bg_green_btn));
		TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		TestSupport.tap(carol.findViewById(R.id.bg_green_btn));
		// The second collect of the same manager ends in the failure toast, so a duplicate collect
		// is refused.
		TestSupport.waitFor(() -> "收藏失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A finger dragging the list up from its end and letting go. */
	private static void pullUp(View list) {
		long t = SystemClock.uptimeMillis();
		// Every event shares the down time t. The finger lands at y 900 on the list.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 900, 0));
		for (int y = 880; y >= 20; y -= 10)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 900 - y, MotionEvent.ACTION_MOVE, 50, y, 0));
		// The finger lifts at t+1000 where the last move ended; the test then asserts that the
		// list started refreshing.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 20, 0));
	}

	@Test
	public void j27_managersPageThatFailedIsAskedAgain() {
		// Logging in first makes the VIP entry open the managers list directly rather than the
		// login gate.
		TestSupport.login("13800000001", "123456");
		Bardetail d = echoBar();
		TestSupport.tap(d.findViewById(R.id.vip_ll));
		final Barviplist a = start(Barviplist.class, shadowOf(d).getNextStartedActivity());
		TestSupport.waitFor(() -> a.pullRefreshList.getRefreshableView().getChildCount() > 2);
		// the network drops while the next page loads
		TestSupport.networkDown(() -> {
			pullUp(a.pullRefreshList);
			assertTrue(a.pullRefreshList.isRefreshing());
			TestSupport.waitFor(() -> !a.pullRefreshList.isRefreshing());
		});
		// After the failed load, page is still 1, so the next pull asks for the same page again.
		// Only the retry with the network back moves it to 2.
		assertEquals(1, a.page);
		pullUp(a.pullRefreshList);
		TestSupport.waitFor(() -> !a.pullRefreshList.isRefreshing());
		assertEquals(2, a.page);
	}
}
