/*
 * Drives MainActivity and its home tab WantToPlayPage against the server started before each test,
 * with no login unless a test logs in. home waits until the home tab shows its two bars; banner
 * and shownPage reach the header's BannerView and the page now scrolled into view. pull calls the
 * list's refresh listener directly, read from a private field of PullToRefreshBase, to act as a
 * finished pull gesture. The tests cover tab switching and the login gate, double back to exit,
 * the exported activity that takes invite links, home-list paging, banner targets, picking a city
 * and the venue buttons.
 */
package com.zq.xixili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zq.xixili.util.SharedPrefs;
import com.zq.xixili.util.UserSession;
import com.zq.xixili.view.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The main screen: its tabs and login gate, leaving it, invite links, and the home tab (bars, banner, city). */
@RunWith(RobolectricTestRunner.class)
public class HomeMainTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/** The home tab once it shows its bars. */
	static WantToPlayPage home(MainActivity a) {
		// Page 0 is the home tab; a list of two bars marks its first page as loaded, the count
		// every home test expects.
		final WantToPlayPage page = (WantToPlayPage) a.pages.get(0);
		TestSupport.waitFor(() -> page.barList.size() == 2);
		return page;
	}

	/** The banner the home list's header holds. */
	private static BannerView banner(WantToPlayPage page) {
		// The top_viewpager layout holds the banner as its first child.
		return (BannerView) ((LinearLayout) page.getRootView().findViewById(R.id.top_viewpager)).getChildAt(0);
	}

	/** The banner page on the screen: the one the pager has scrolled to. */
	private static View shownPage(BannerView banner) {
		// Runs pending main-thread work so a setCurrentItem scroll is applied; the page on screen
		// is then the child whose left edge equals the banner's horizontal scroll.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < banner.getChildCount(); i++)
			if (banner.getChildAt(i).getLeft() == banner.getScrollX())
				return banner.getChildAt(i);
		throw new AssertionError("no banner page on the screen");
	}

	/** What a finished pull does: the list's refresh listener, pulled from the top (down) or the end. */
	@SuppressWarnings("unchecked")
	private static void pull(PullToRefreshListView list, boolean down) {
		try {
			// Reads a private field by name, so if the field is renamed getDeclaredField throws
			// and the test fails with an AssertionError.
			java.lang.reflect.Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			f.setAccessible(true);
			// The cast assumes the list registered an OnRefreshListener2; if none was set, the
			// field is null and the call below throws NullPointerException.
			PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list);
			if (down)
				l.onPullDownToRefresh(list);
			else
				l.onPullUpToRefresh(list);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void j03_tabsLoginGateAndDoubleBackExit() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		home(a);
		TestSupport.tap(a.findViewById(R.id.rb_searchr));
		assertEquals(1, a.viewPager.getCurrentItem());
		// the Found tab needs a login: the login screen opens and the tab stays where it was
		TestSupport.tap(a.findViewById(R.id.rb_shoppingcart));
		// The gated tab starts login for a result, and the pager and the checked button stay on
		// tab 1 until that result arrives.
		Intent login = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1, a.viewPager.getCurrentItem());
		assertEquals(R.id.rb_searchr, a.radioGroup.getCheckedRadioButtonId());
		TestSupport.login("13800000001", "123456");
		// Sending RESULT_OK back with the user now logged in moves the pager on to the gated tab,
		// index 2.
		shadowOf(a).receiveResult(login, Activity.RESULT_OK, null);
		assertEquals(2, a.viewPager.getCurrentItem());
		// back twice within a second leaves and forgets the login
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
		// The default x lets the check tell a token written as empty on exit apart from a missing
		// key.
		assertEquals("", SharedPrefs.getString(a, "s_token", "x"));
		assertNull(UserSession.getCurrentUser());
	}

	@Test
	public void j03_personalTabBouncesHomeWhenLoggedOut() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = c.get();
		TestSupport.login("13800000001", "123456");
		TestSupport.tap(a.findViewById(R.id.rb_personalcenter));
		assertEquals(3, a.viewPager.getCurrentItem());
		// Pausing, clearing the session and resuming acts as a logout made elsewhere; on resume
		// the personal tab gives way to the home tab.
		c.pause();
		UserSession.setCurrentUser(null);
		c.resume();
		assertEquals(R.id.rb_thehome, a.radioGroup.getCheckedRadioButtonId());
		assertEquals(0, a.viewPager.getCurrentItem());
	}

	@Test
	public void j04_inviteLinkOpensThePinkerInvite() throws Exception {
		// the phone resolves the link that myorderdetail shares, as when it is tapped, and starts what it resolves to
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.party-app.example/app/invite.html?id=42"))
				.addCategory(Intent.CATEGORY_BROWSABLE);
		// Resolving through the package manager, as the system would, tests the manifest's intent
		// filter and exported flag rather than the activity class alone.
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
		assertTrue(target.activityInfo.exported);
		link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
		ActivityController<? extends Activity> c = Robolectric
				.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), link).setup();
		// The resolved activity passes the link on to inpinkedetail, with the link's id value as
		// orderid.
		Intent next = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(inpinkedetail.class.getName(), next.getComponent().getClassName());
		assertEquals("42", next.getStringExtra("orderid"));
		// a link arriving while the app runs reaches the running screen
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.activityInfo.launchMode);
		// newIntent on the same controller delivers a second link to the running instance, which
		// single-task launch mode makes possible.
		c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.party-app.example/app/invite.html?id=43")));
		assertEquals("43", shadowOf(c.get()).getNextStartedActivity().getStringExtra("orderid"));
	}

	@Test
	public void j11_homeBarsBannerRefreshAndLoadMore() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		final WantToPlayPage page = home(a);
		// The two bars may come in either order, so either one may be the expected bar.
		assertTrue("Echo Bar".equals(page.barList.get(0).barname) || "Echo Bar".equals(page.barList.get(1).barname));
		assertEquals("我的关注", TestSupport.text(page.getRootView().findViewById(R.id.wanttoplauy_btn)));
		assertEquals(5, TestSupport.onScreen(banner(page)).getAdapter().getCount());
		// a row (after the list's two headers) shows its bar and opens it
		View row = TestSupport.tapItem(page.pullRefreshList.getRefreshableView(), 3);
		assertEquals(page.barList.get(1).barname, TestSupport.text(row.findViewById(R.id.barlist_name_tx)));
		assertEquals(page.barList.get(1).barid, shadowOf(a).getNextStartedActivity().getStringExtra("barid"));
		// load more asks for page 2 and keeps the rows; pull down starts again at page 1
		shadowOf(Looper.getMainLooper()).idle();
		pull(page.pullRefreshList, false);
		// pageIndex advances as soon as the pull is made; page 2 adds no rows here, so the list
		// stays at two.
		assertEquals(2, page.pageIndex);
		TestSupport.waitFor(() -> !page.pullRefreshList.isRefreshing());
		assertEquals(2, page.barList.size());
		// Emptying the list first proves that pulling down refills it from page 1 instead of
		// keeping the old rows.
		page.barList.clear();
		pull(page.pullRefreshList, true);
		assertEquals(1, page.pageIndex);
		TestSupport.waitFor(() -> page.barList.size() == 2);
	}

	@Test
	public void j12_bannerOpensBarSetMealOrPinker() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		BannerView banner = banner(home(a));
		// seed banners: 0 none, 1 bar 1, 2 none, 3 set meal 1, 4 pinker 101
		TestSupport.tap(shownPage(banner));
		assertNull(shadowOf(a).getNextStartedActivity());
		// Each banner page is jumped to without animation, so shownPage finds it in place before
		// the tap.
		banner.setCurrentItem(1, false);
		TestSupport.tap(shownPage(banner));
		Intent bar = shadowOf(a).getNextStartedActivity();
		assertEquals(Bardetail.class.getName(), bar.getComponent().getClassName());
		assertEquals("1", bar.getStringExtra("barid"));
		banner.setCurrentItem(3, false);
		TestSupport.tap(shownPage(banner));
		Intent meal = shadowOf(a).getNextStartedActivity();
		assertEquals(Recommend_package_detail.class.getName(), meal.getComponent().getClassName());
		// smdate is today's date in yyyy-MM-dd.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), meal.getStringExtra("smdate"));
		banner.setCurrentItem(4, false);
		TestSupport.tap(shownPage(banner));
		Intent pinker = shadowOf(a).getNextStartedActivity();
		assertEquals(pinkerdetail.class.getName(), pinker.getComponent().getClassName());
		assertEquals("101", pinker.getStringExtra("smid"));
	}

	@Test
	public void j13_pickCityReloadsHome() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		final WantToPlayPage page = home(a);
		TestSupport.tap(page.cityText);
		Intent pick = shadowOf(a).getNextStartedActivity();
		Address_selection s = Robolectric.buildActivity(Address_selection.class, pick).setup().get();
		// Item 1 of the city grid is picked; choosing a city closes the picker and makes the home
		// tab reload.
		TestSupport.tapItem((AdapterView<?>) s.findViewById(R.id.gv), 1);
		assertTrue(s.isFinishing());
		// The reload is judged by the city label and by a list of two bars that no longer contains
		// the first city's bar.
		TestSupport.waitFor(() -> "北京".equals(page.cityText.getText().toString()) && page.barList.size() == 2
				&& !"Echo Bar".equals(page.barList.get(0).barname) && !"Echo Bar".equals(page.barList.get(1).barname));
	}

	@Test
	public void j14_venueButtonsOpenTheVenueTabs() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		WantToPlayPage page = home(a);
		TestSupport.tap(page.getRootView().findViewById(R.id.yezonghui_ll));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(playpace.class.getName(), next.getComponent().getClassName());
		// The venue type and the current city go along as extras; here the city is the one the
		// home tab starts with.
		assertEquals("夜总会", next.getStringExtra("pacetype"));
		assertEquals("上海", next.getStringExtra("city"));
		TestSupport.tap(page.getRootView().findViewById(R.id.search_ll));
		assertEquals(search.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
