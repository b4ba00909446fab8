package com.zq.xixili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
		TestSupport.waitFor(() -> list.adapter != null);
		return list;
	}

	static String first(Winelist list) {
		return list.moreWines.get(0).name;
	}

	@Test
	public void j23_drinksSortBySalesRebateAndPrice() {
		Winelist list = openWineList();
		assertEquals("吃喝专场", ((TextView) list.findViewById(R.id.tx_title_wine)).getText().toString());
		assertEquals(4, list.moreWines.size());

		list.findViewById(R.id.sort_discount).performClick();
		TestSupport.waitFor(() -> "Lafite 2015".equals(first(list)));
		list.findViewById(R.id.sort_price).performClick();
		TestSupport.waitFor(() -> "Budweiser".equals(first(list)));
		list.findViewById(R.id.sort_price).performClick();
		TestSupport.waitFor(() -> "Lafite 2015".equals(first(list)));
		list.findViewById(R.id.sort_ordernum).performClick();
		TestSupport.waitFor(() -> "Budweiser".equals(first(list)));
		assertEquals(4, list.moreWines.size());
	}

	@Test
	public void j24_filterReturns201AndNarrowsTheGrid() {
		Winelist list = openWineList();
		list.findViewById(R.id.sort_shaicha).performClick();
		ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(shuaica.class.getName(), request.intent.getComponent().getClassName());
		assertEquals(2, request.requestCode);

		final shuaica filter = Robolectric.buildActivity(shuaica.class, request.intent).setup().get();
		TestSupport.waitFor(() -> filter.categoryAdapter != null && filter.brandAdapter != null);
		assertEquals("Beer", ((TextView) filter.categoryAdapter.getView(2, null, filter.categoryGrid).findViewById(R.id.tx)).getText().toString());
		View first = filter.findViewById(R.id.gv);
		((android.widget.GridView) first).performItemClick(null, 0, 0);
		filter.categoryGrid.performItemClick(null, 2, 2);
		filter.findViewById(R.id.package_selecttion_sure).performClick();
		assertTrue(filter.isFinishing());
		Intent result = shadowOf(filter).getResultIntent();
		assertEquals(201, shadowOf(filter).getResultCode());
		assertEquals("0", result.getStringExtra("price_min"));
		assertEquals("1000", result.getStringExtra("price_max"));
		assertEquals("3", result.getStringExtra("category"));
		assertEquals("", result.getStringExtra("brand"));

		shadowOf(list).receiveResult(request.intent, 201, result);
		TestSupport.waitFor(() -> list.moreWines.size() == 1);
		assertEquals("Budweiser", first(list));
		// the filter applied to that request only
		assertEquals("", list.categoryId);
	}

	@Test
	public void j25_plusAddsOneToCartAndShowsServerMessage() {
		Winelist list = openWineList();
		View row = list.adapter.getView(1, null, list.gridView.getRefreshableView());
		assertEquals("Budweiser", ((TextView) row.findViewById(R.id.wineitem_winename)).getText().toString());
		row.findViewById(R.id.wineitem_addshop_ll).performClick();
		TestSupport.waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));

		Cart cart = openCart();
		assertEquals("1", cart.cartItems.get(cartNames(cart).indexOf("Budweiser")).getRp_num());
	}

	@Test
	public void j25_addWithoutLoginOpensLogin() {
		SharedPrefs.putString(RuntimeEnvironment.getApplication(), "s_token", "");
		Winelist list = openWineList();
		list.adapter.getView(1, null, list.gridView.getRefreshableView()).findViewById(R.id.wineitem_addshop_ll).performClick();
		ShadowActivity.IntentForResult login = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(1, login.requestCode);
	}

	@Test
	public void j26_detailAddsThreeToCartAndOpensCart() {
		Winelist list = openWineList();
		int lafite = -1;
		for (int i = 0; i < list.moreWines.size(); i++)
			if ("Lafite 2015".equals(list.moreWines.get(i).name)) lafite = i;
		// the sort bar above the items fills the grid's first row
		HeaderGridView grid = list.gridView.getRefreshableView();
		grid.performItemClick(null, grid.getNumColumns() + lafite, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals("3", open.getStringExtra("id"));

		final Winedetail detail = Robolectric.buildActivity(Winedetail.class, open).setup().get();
		TestSupport.waitFor(() -> "Lafite 2015".equals(detail.nameText.getText().toString()));
		assertEquals("￥4800", detail.priceText.getText().toString());
		assertEquals("返利:15.0%", detail.rebateText.getText().toString());
		assertEquals("Echo Bar", detail.barNameText.getText().toString());

		detail.findViewById(R.id.addshopcart_ll).performClick();
		assertEquals(View.VISIBLE, detail.quantityLayout.getVisibility());
		detail.findViewById(R.id.pop_add).performClick();
		detail.findViewById(R.id.pop_add).performClick();
		assertEquals("3", ((EditText) detail.findViewById(R.id.pop_num)).getText().toString());
		detail.findViewById(R.id.shuliang_sure_btn).performClick();
		TestSupport.waitFor(() -> detail.quantityLayout.getVisibility() == View.GONE);
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());

		detail.findViewById(R.id.gotocart_ll).performClick();
		assertEquals(Cart.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		Cart cart = openCart();
		int row = cartNames(cart).indexOf("Lafite 2015");
		assertEquals("3", cart.cartItems.get(row).getRp_num());
	}

	@Test
	public void j26_cartButtonsNeedLogin() {
		SharedPrefs.putString(RuntimeEnvironment.getApplication(), "s_token", "");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Winedetail.class).putExtra("id", "2");
		Winedetail detail = Robolectric.buildActivity(Winedetail.class, intent).setup().get();
		detail.findViewById(R.id.addshopcart_ll).performClick();
		assertEquals(View.GONE, detail.quantityLayout.getVisibility());
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	static Cart openCart() {
		final Cart cart = Robolectric.buildActivity(Cart.class).setup().get();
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
