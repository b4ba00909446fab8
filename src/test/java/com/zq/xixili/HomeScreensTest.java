package com.zq.xixili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.xixili.util.CacheUtils;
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

/** Home area screens reached from the home tab: venue tabs, search, bar detail, day strip, set meal, managers. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	private static <T extends android.app.Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
	}

	private static void loggedIn() {
		SharedPrefs.putString(RuntimeEnvironment.getApplication(), "s_token", "tok-alice");
		SharedPrefs.putInt(RuntimeEnvironment.getApplication(), "s_user_id", 1);
	}

	@Test
	public void j14_venueTabsLoadBarsOfEachSubType() {
		final playpace a = start(playpace.class, new Intent().putExtra("pacetype", "酒吧").putExtra("city", "北京"));
		assertEquals("清吧", a.secondTab.getText().toString());
		TestSupport.waitFor(() -> a.pageItems.get(0).isShowing);
		assertEquals(0, a.pageItems.get(0).barsList.size());
		a.secondTab.performClick();
		TestSupport.waitFor(() -> a.pageItems.get(1).barsList.size() == 1);
		assertEquals("Hutong Lounge", a.pageItems.get(1).barsList.get(0).barname);
	}

	@Test
	public void j15_filterBarsByCityAndPlace() {
		final search a = start(search.class, new Intent());
		a.findViewById(R.id.address_ll).performClick();
		ListViewClick.item(a.findViewById(R.id.gv), 1); // 北京
		a.findViewById(R.id.address_selecttion_sure).performClick();
		TestSupport.waitFor(() -> a.bars.size() == 2);
		a.findViewById(R.id.place_ll).performClick();
		ListViewClick.item(a.findViewById(R.id.gv), 1); // 夜总会
		a.findViewById(R.id.address_selecttion_sure).performClick();
		TestSupport.waitFor(() -> a.bars.size() == 1);
		assertEquals("Imperial Club", a.bars.get(0).barname);
		ListView list = a.listRefresh.getRefreshableView();
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Bardetail.class.getName(), next.getComponent().getClassName());
		assertEquals("4", next.getStringExtra("barid"));
	}

	@Test
	public void j16_searchByNameKeepsHistory() {
		search a = start(search.class, new Intent());
		((TextView) a.findViewById(R.id.search_search_ed)).setText("echo");
		a.findViewById(R.id.search_sure_btn).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("echo", next.getStringExtra("name"));
		assertEquals("echo,", CacheUtils.getString(a, "hisotry", ""));
		final barslist b = start(barslist.class, next);
		TestSupport.waitFor(() -> b.barsList.size() == 1);
		assertEquals("Echo Bar", b.barsList.get(0).barname);
		// the history word searches again
		ListViewClick.item(a.findViewById(R.id.search_history), 0);
		assertEquals("echo", shadowOf(a).getNextStartedActivity().getStringExtra("name"));
		a.findViewById(R.id.clear_tx).performClick();
		assertEquals("", CacheUtils.getString(a, "hisotry", ""));
	}

	@Test
	public void j17_j18_barDetailAndRouteInstallPrompt() {
		final Bardetail a = start(Bardetail.class, new Intent().putExtra("barid", "1"));
		TestSupport.waitFor(() -> a.recommendAdapter != null);
		assertEquals("Echo Bar", a.barName.getText().toString());
		assertEquals("2", a.packageNum.getText().toString());
		assertEquals("Ladies night", a.announceTitle.getText().toString());
		assertEquals(4f, a.ratingBar.getRating(), 0.01);
		// no Baidu Maps app: the app offers to install it
		a.address.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("您尚未安装百度地图app"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
		// a set meal row opens its detail for today
		a.recommendPackageList.performItemClick(null, 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Recommend_package_detail.class.getName(), next.getComponent().getClassName());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), next.getStringExtra("smdate"));
	}

	@Test
	public void j17_unknownBarTellsTheFailure() {
		final Bardetail a = start(Bardetail.class, new Intent().putExtra("barid", "999"));
		TestSupport.waitFor(() -> a.getString(R.string.bardetail_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", a.barName.getText().toString());
	}

	@Test
	public void j19_dayStripLoadsEachDay() {
		final Wantorderlist a = start(Wantorderlist.class, new Intent().putExtra("barid", "1"));
		TestSupport.waitFor(() -> a.dayViews.get(0).recommendPackages.size() == 2);
		assertEquals(7, a.dayViews.size());
		assertEquals(Wantorderlist.getWeekDayName(Wantorderlist.addDays(new Date(), 3)), a.weekLabel3.getText().toString());
		a.timeLayout3.performClick();
		TestSupport.waitFor(() -> a.dayViews.get(3).recommendPackages.size() == 2);
		assertEquals(3, a.currentIndex);
		a.dayViews.get(3).pullRefreshList.getRefreshableView().performItemClick(null, 2, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Recommend_package_detail.class.getName(), next.getComponent().getClassName());
		assertEquals(a.dates.get(3).getMydatetime(), next.getStringExtra("smdate"));
	}

	@Test
	public void j20_setMealDetailHotlineAndBuyGate() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		final Recommend_package_detail a = start(Recommend_package_detail.class,
				new Intent().putExtra("smid", "1").putExtra("smdate", today));
		TestSupport.waitFor(() -> a.goods != null);
		assertEquals("Party set A", a.rpBarName.getText().toString());
		assertEquals(today, a.rpTime.getText().toString());
		a.findViewById(R.id.zxphone_ll).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals("tel:02100000000", dial.getDataString());
		// not logged in: buying goes to login first
		a.findViewById(R.id.buy_ll).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		loggedIn();
		a.findViewById(R.id.buy_ll).performClick();
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals(Recommend_package_toorder.class.getName(), order.getComponent().getClassName());
		assertEquals("1", order.getStringExtra("smid"));
	}

	@Test
	public void j27_j28_managersCallAndCollect() {
		Bardetail d = start(Bardetail.class, new Intent().putExtra("barid", "1"));
		d.findViewById(R.id.vip_ll).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		loggedIn();
		d.findViewById(R.id.vip_ll).performClick();
		Intent next = shadowOf(d).getNextStartedActivity();
		final Barviplist a = start(Barviplist.class, next);
		final ListView list = a.pullRefreshList.getRefreshableView();
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Bob", ((TextView) row.findViewById(R.id.item_ex_manager_tv_name)).getText().toString());
		row.findViewById(R.id.item_ex_manager_img_phone).performClick();
		assertEquals("tel:13800000002", shadowOf(a).getNextStartedActivity().getDataString());
		// Bob is already Alice's manager; Carol is collected once
		View carol = list.getAdapter().getView(2, null, list);
		carol.findViewById(R.id.bg_green_btn).performClick();
		TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		carol.findViewById(R.id.bg_green_btn).performClick();
		TestSupport.waitFor(() -> "收藏失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Item clicks on grids and lists, as a tap on a row does. */
	static class ListViewClick {
		static void item(View adapterView, int position) {
			android.widget.AdapterView<?> v = (android.widget.AdapterView<?>) adapterView;
			v.performItemClick(null, position, position);
		}
	}
}
