/*
 * Starts checkout for one group of cart rows. On click it collects the ids of every checked,
 * non-title row whose getOurs() matches the bound item's, joins them with commas, and opens
 * confirmorder with them under "ids". If none are checked, it shows a toast instead.
 */
package com.zq.xixili;

import android.content.Intent;
import android.view.View;

import com.zq.xixili.bean.Cart_personbean;

/**
 * 购物车结算按钮点击事件
 */
class CheckoutClickListener implements View.OnClickListener {
	final Cart.CartAdapter outerAdapter;
	private final Cart_personbean item;
	/**
	 * Creates an instance of {@link CheckoutClickListener}.
	 * @param outerAdapter
	 * @param item
	 */
	CheckoutClickListener(Cart.CartAdapter outerAdapter, Cart_personbean item){
		this.outerAdapter = outerAdapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		String ids="";
		for(int i=0; i<outerAdapter.cart.cartItems.size(); i++)
		{
			if(!outerAdapter.cart.cartItems.get(i).isIs_title()&&outerAdapter.cart.cartItems.get(i).isItem_cb()&&outerAdapter.cart.cartItems.get(i).getOurs()==this.item.getOurs())
			{
				
				// The first match is taken bare and each later one gets a leading comma, so ids 7
				// and 9 give "7,9" with no stray separator.
				ids="".equals(ids)?outerAdapter.cart.cartItems.get(i).getId():ids+","+outerAdapter.cart.cartItems.get(i).getId();
			}
		}
		
		if(!"".equals(ids))
		{
			Intent intent=new Intent();
			intent.setClass(outerAdapter.cart.context, confirmorder.class);
			intent.putExtra("ids", ids);
			outerAdapter.cart.context.startActivity(intent);
		}
		else
		{
			outerAdapter.cart.showToast("请选择需要结算的酒水");
		}
			
	}
}
