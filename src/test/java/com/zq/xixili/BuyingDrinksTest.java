/*
 * Drives the drink list Winelist for bar 1 and the screens it leads to, against the server started
 * before each test, with a login token already in shared preferences. Static helpers open the
 * list, find a drink's grid cell, simulate a pull-up drag, open a drink's detail and open the
 * cart; BuyingOrderTest reuses openWineList, openCart and cartNames. The screens fill from network
 * replies, so each test waits with TestSupport.waitFor on the activity's fields, then checks
 * views, toasts and the intents the screens start.
 */
package com.zq.xixili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.zq.xixili.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import lib.views.grid.header.HeaderGridView;

/** Buying, drinks: a bar's drink grid with sorting and filters, adding to the cart, drink detail. */
@RunWith(RobolectricTestRunner.class)
public class BuyingDrinksTest {

	/**
	 * Runs before each test; the token makes the app act as logged in, and the tests of the login
	 * gate clear it again.
	 */
	@Before
	public void setUp() {
		TestSupport.startServer();
		SharedPrefs.putString(RuntimeEnvironment.getApplication(), "s_token", "tok-alice");
	}

	/** Opens the drinks of bar 1 as Bardetail does and waits for the first page. */
	static Winelist openWineList() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Winelist.class);
		intent.putExtra("barid", "1");
		intent.putExtra("name", "吃喝专场");
		final Winelist list = Robolectric.buildActivity(Winelist.class, intent).setup().get();
		// The adapter is set only once the first page has arrived, so its presence marks the end
		// of loading.
		TestSupport.waitFor(() -> list.adapter != null);
		return list;
	}

	static String first(Winelist list) {
		// Name of the drink now first in the list behind the grid; tests poll it to see when a new
		// sort order has arrived.
		return list.moreWines.get(0).name;
	}

	/** The grid cell of the i-th drink: the sort bar above the items fills the grid's first row. */
	static View cell(Winelist list, int i) {
		HeaderGridView grid = list.gridView.getRefreshableView();
		// Grid positions count the sort bar's row, so the i-th drink sits at numColumns + i, and
		// subtracting the first visible position turns that into a child index; with 2 columns, i
		// = 1 and no scrolling, that is child 3.
		return TestSupport.onScreen(grid).getChildAt(grid.getNumColumns() + i - grid.getFirstVisiblePosition());
	}

	@Test
	public void j23_drinksSortBySalesRebateAndPrice() {
		Winelist list = openWineList();
		assertEquals("吃喝专场", TestSupport.text(list.getWindow().getDecorView().findViewById(R.id.tx_title_wine)));
		// The first page already holds all four drinks of the bar.
		assertEquals(4, list.moreWines.size());

		// Each sort tap reloads the list, and the expected first drink shows that the new order
		// arrived; the two taps on price flip its direction, which moves the first drink from one
		// end of the price range to the other.
		TestSupport.tap(list.findViewById(R.id.sort_discount));
		TestSupport.waitFor(() -> "Lafite 2015".equals(first(list)));
		TestSupport.tap(list.findViewById(R.id.sort_price));
		TestSupport.waitFor(() -> "Budweiser".equals(first(list)));
		TestSupport.tap(list.findViewById(R.id.sort_price));
		TestSupport.waitFor(() -> "Lafite 2015".equals(first(list)));
		TestSupport.tap(list.findViewById(R.id.sort_ordernum));
		TestSupport.waitFor(() -> "Budweiser".equals(first(list)));
		assertEquals("Budweiser", TestSupport.text(cell(list, 0).findViewById(R.id.wineitem_winename)));
		assertEquals(4, list.moreWines.size());
		// the login token the requests carry stays out of the log
		AccountTest.assertNotLogged("tok-alice");
	}

	/** A finger dragging the grid up from its bottom and letting go. */
	static void pullUp(View grid) {
		// The finger goes down 20 px above the bottom, moves up in 10 px steps to y = 20 and lifts
		// there; for a height of 400 that is down at 380, then moves at 360, 350 and so on down to
		// 20.
		long t = SystemClock.uptimeMillis();
		int h = grid.getHeight();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, h - 20, 0));
		for (int y = h - 40; y >= 20; y -= 10)
			grid.dispatchTouchEvent(MotionEvent.obtain(t, t + h - y, MotionEvent.ACTION_MOVE, 50, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + h, MotionEvent.ACTION_UP, 50, 20, 0));
	}

	@Test
	public void j23_pullingUpPastTheLastDrinkEndsTheLoad() {
		final Winelist list = openWineList();
		// Keeps the list object shown now, so the wait below can tell when the sort reply replaces
		// it.
		final Object shown = list.wines;
		TestSupport.tap(list.findViewById(R.id.sort_default)); // a sort lets the grid load more from its end
		TestSupport.waitFor(() -> list.wines != shown);
		pullUp(list.gridView);
		// The page counter advances to 2 but that page comes back empty, so the refresh ends and
		// the four drinks already shown stay.
		TestSupport.waitFor(() -> list.page == 2 && list.wines.isEmpty());
		assertFalse(list.gridView.isRefreshing());
		assertEquals(4, list.moreWines.size());
	}

	@Test
	public void j24_filterReturns201AndNarrowsTheGrid() {
		Winelist list = openWineList();
		TestSupport.tap(list.findViewById(R.id.sort_shaicha));
		// The filter screen is started for a result with request code 2; because the test builds
		// that activity itself, its result is handed back by hand further down.
		ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(shuaica.class.getName(), request.intent.getComponent().getClassName());
		assertEquals(2, request.requestCode);

		final shuaica filter = Robolectric.buildActivity(shuaica.class, request.intent).setup().get();
		TestSupport.waitFor(() -> filter.categoryAdapter != null && filter.brandAdapter != null);
		TestSupport.tapItem((GridView) filter.findViewById(R.id.gv), 0);
		assertEquals("Beer", TestSupport.text(filter.categoryGrid.getChildAt(2).findViewById(R.id.tx)));
		// Picks the category at index 2, whose label the line above checks, after first tapping
		// item 0 of the gv grid.
		TestSupport.tapItem(filter.categoryGrid, 2);
		TestSupport.tap(filter.findViewById(R.id.package_selecttion_sure));
		assertTrue(filter.isFinishing());
		Intent result = shadowOf(filter).getResultIntent();
		// 201 is the result code the list takes as a filter result; the extras carry the price
		// range, the chosen category id and an empty brand.
		assertEquals(201, shadowOf(filter).getResultCode());
		assertEquals("0", result.getStringExtra("price_min"));
		assertEquals("1000", result.getStringExtra("price_max"));
		assertEquals("3", result.getStringExtra("category"));
		assertEquals("", result.getStringExtra("brand"));

		// Delivers the result as if the filter screen had returned, and the list reloads with
		// those filters.
		shadowOf(list).receiveResult(request.intent, 201, result);
		TestSupport.waitFor(() -> list.moreWines.size() == 1);
		assertEquals("Budweiser", TestSupport.text(cell(list, 0).findViewById(R.id.wineitem_winename)));
		// the filter applied to that request only
		assertEquals("", list.categoryId);
	}

	@Test
	public void j25_plusAddsOneToCartAndShowsServerMessage() {
		Winelist list = openWineList();
		// Index 1 in the default order; the next line confirms which drink that is before its add
		// button is tapped.
		View budweiser = cell(list, 1);
		assertEquals("Budweiser", TestSupport.text(budweiser.findViewById(R.id.wineitem_winename)));
		TestSupport.tap(budweiser.findViewById(R.id.wineitem_addshop_ll));
		// The toast text comes from the server's reply, so this wait lasts until the add request
		// completes.
		TestSupport.waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));

		Cart cart = openCart(list);
		// A position in cartNames is also the row position in the cart list, because both walk
		// cartItems in order.
		assertEquals("1", TestSupport.text(BuyingOrderTest.row(cart, cartNames(cart).indexOf("Budweiser")).findViewById(R.id.rp_buynum)));
	}

	@Test
	public void j25_addWithoutLoginOpensLogin() {
		// With the token cleared, the add button must start login for a result with request code 1
		// instead of adding.
		SharedPrefs.putString(RuntimeEnvironment.getApplication(), "s_token", "");
		Winelist list = openWineList();
		TestSupport.tap(cell(list, 1).findViewById(R.id.wineitem_addshop_ll));
		ShadowActivity.IntentForResult login = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(1, login.requestCode);
	}

	/** Taps the drink's cell in the grid and opens its detail as the app does. */
	static Winedetail openDetail(Winelist list, String name) {
		int i = 0;
		while (!name.equals(list.moreWines.get(i).name)) i++;
		HeaderGridView grid = list.gridView.getRefreshableView();
		// The item position again skips the sort bar's row of numColumns cells.
		TestSupport.tapItem(grid, grid.getNumColumns() + i);
		return Robolectric.buildActivity(Winedetail.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	@Test
	public void j26_detailAddsThreeToCartAndOpensCart() {
		final Winedetail detail = openDetail(openWineList(), "Lafite 2015");
		// The detail is keyed by the drink's id, passed as the id extra.
		assertEquals("3", detail.getIntent().getStringExtra("id"));
		TestSupport.waitFor(() -> "Lafite 2015".equals(detail.nameText.getText().toString()));
		View screen = detail.getWindow().getDecorView();
		assertEquals("￥4800", TestSupport.text(screen.findViewById(R.id.winedetail_price)));
		assertEquals("返利:15.0%", TestSupport.text(screen.findViewById(R.id.winedetail_rebate)));
		assertEquals("Echo Bar", TestSupport.text(screen.findViewById(R.id.barname_tx)));

		TestSupport.tap(detail.findViewById(R.id.addshopcart_ll));
		// The quantity panel opens at one, so two taps on plus give three.
		TestSupport.tap(detail.findViewById(R.id.pop_add));
		TestSupport.tap(detail.findViewById(R.id.pop_add));
		assertEquals("3", TestSupport.text(screen.findViewById(R.id.pop_num)));
		TestSupport.tap(detail.findViewById(R.id.shuliang_sure_btn));
		// The panel hides once the add request is done, and only then is the toast checked.
		TestSupport.waitFor(() -> detail.quantityLayout.getVisibility() == View.GONE);
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());

		TestSupport.tap(detail.findViewById(R.id.gotocart_ll));
		final Cart cart = Robolectric.buildActivity(Cart.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		TestSupport.waitFor(() -> cart.adapter != null);
		assertEquals("3", TestSupport.text(BuyingOrderTest.row(cart, cartNames(cart).indexOf("Lafite 2015")).findViewById(R.id.rp_buynum)));
	}

	@Test
	public void j26_clearedOrZeroQuantityStepsFromNothingAndStaysAtOneOrMore() {
		Winedetail detail = openDetail(openWineList(), "Budweiser");
		TestSupport.tap(detail.findViewById(R.id.addshopcart_ll));
		// Clears or zeroes the field before each step: plus from empty gives 1, and minus from
		// empty or from 0 stays at 1.
		TestSupport.type(detail, R.id.pop_num, "");
		TestSupport.tap(detail.findViewById(R.id.pop_add));
		assertEquals("1", TestSupport.text(detail.findViewById(R.id.pop_num)));
		TestSupport.type(detail, R.id.pop_num, "");
		TestSupport.tap(detail.findViewById(R.id.pop_reduce));
		assertEquals("1", TestSupport.text(detail.findViewById(R.id.pop_num)));
		TestSupport.type(detail, R.id.pop_num, "0");
		TestSupport.tap(detail.findViewById(R.id.pop_reduce));
		assertEquals("1", TestSupport.text(detail.findViewById(R.id.pop_num)));
	}

	@Test
	public void j26_cartButtonsNeedLogin() {
		SharedPrefs.putString(RuntimeEnvironment.getApplication(), "s_token", "");
		Winedetail detail = openDetail(openWineList(), "Fruit plate");
		TestSupport.tap(detail.findViewById(R.id.addshopcart_ll));
		// Without a token the quantity panel stays hidden and the login screen opens instead.
		assertEquals(View.GONE, detail.quantityLayout.getVisibility());
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/** Opens the cart through the drink list's 购物车 button. */
	static Cart openCart(Winelist list) {
		TestSupport.tap(list.findViewById(R.id.shopping_btn_wine));
		final Cart cart = Robolectric.buildActivity(Cart.class, shadowOf(list).getNextStartedActivity()).setup().get();
		TestSupport.waitFor(() -> cart.adapter != null);
		return cart;
	}

	static java.util.List<String> cartNames(Cart cart) {
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (com.zq.xixili.bean.Cart_personbean item : cart.cartItems)
			names.add(item.isIs_title() ? item.getBar_name() : item.getRp_name());
		return names;
	}
}
