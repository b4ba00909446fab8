/*
 * Toggles the checked flag of one cart row and keeps its group's title row in step, where a group
 * is every row sharing the clicked row's getOurs() value. Checking or unchecking a title applies
 * to the whole group. Checking an item also checks the title once no other item is left unchecked,
 * and unchecking an item unchecks the title. The clicked view's background changes at once, and
 * notifyDataSetChanged redraws the rest.
 */
package com.zq.xixili;

import android.view.View;
import android.widget.LinearLayout;

import com.zq.xixili.bean.Cart_personbean;

/**
 * 购物项选择按钮点击事件
 */
class ItemCheckListener implements View.OnClickListener {
	final Cart.CartAdapter outerAdapter;
	private final int position;
	/**
	 * Creates an instance of {@link ItemCheckListener}.
	 * @param outerAdapter
	 * @param position
	 */
	ItemCheckListener(Cart.CartAdapter outerAdapter, int position){
		this.outerAdapter=outerAdapter;
		this.position=position;
	}
	
	@Override
	public void onClick(View v) {
		outerAdapter.cart.cartItems.get(position).setItem_cb(!outerAdapter.cart.cartItems.get(position).isItem_cb());
		// findViewById matches the view itself first, so this returns v, which must be a
		// LinearLayout.
		LinearLayout checkBox=(LinearLayout) v.findViewById(v.getId());
		if(outerAdapter.cart.cartItems.get(position).isItem_cb())
		{
			checkBox.setBackgroundResource(R.drawable.icon_selected);
			if(outerAdapter.cart.cartItems.get(position).isIs_title())
			{
				for(int i=0; i<outerAdapter.cart.cartItems.size(); i++)
				{
					if(outerAdapter.cart.cartItems.get(i).getOurs()==outerAdapter.cart.cartItems.get(position).getOurs())
					{
						outerAdapter.cart.cartItems.get(i).setItem_cb(true);
					}
				}
			}
			else
			{
				int count=0;
				int checkedCount=0;
				for(int i=0; i<outerAdapter.cart.cartItems.size(); i++)
				{
					if(outerAdapter.cart.cartItems.get(i).getOurs()==outerAdapter.cart.cartItems.get(position).getOurs())
					{
						count++;
						if(outerAdapter.cart.cartItems.get(i).isItem_cb()&&!outerAdapter.cart.cartItems.get(i).isIs_title())
						{
							checkedCount++;
						}
					}
				}
				// Group size minus checked items leaves the unchecked items plus the title. A
				// title and three items, all now checked, give 4 - 3 = 1, so the title is checked
				// too.
				count=count-checkedCount;
				for(int i=0; i<outerAdapter.cart.cartItems.size(); i++)
				{
					if(outerAdapter.cart.cartItems.get(i).getOurs()==outerAdapter.cart.cartItems.get(position).getOurs()&&outerAdapter.cart.cartItems.get(i).isIs_title()&&!outerAdapter.cart.cartItems.get(i).isItem_cb())
					{
						if(count==1)
						{
							outerAdapter.cart.cartItems.get(i).setItem_cb(true);
						}
					}
				}
			}
			outerAdapter.notifyDataSetChanged();
		}
		else
		{
			checkBox.setBackgroundResource(R.drawable.icon_notselected);
			if(outerAdapter.cart.cartItems.get(position).isIs_title())
			{
				for(int i=0; i<outerAdapter.cart.cartItems.size(); i++)
				{
					if(outerAdapter.cart.cartItems.get(i).getOurs()==outerAdapter.cart.cartItems.get(position).getOurs())
					{
						if(outerAdapter.cart.cartItems.get(i).isItem_cb())
						outerAdapter.cart.cartItems.get(i).setItem_cb(false);
					}
				}
			}
			else
			{
				for(int i=0; i<outerAdapter.cart.cartItems.size(); i++)
				{
					// Any unchecked item means the group is no longer fully selected, so its title
					// is cleared.
					if(outerAdapter.cart.cartItems.get(i).getOurs()==outerAdapter.cart.cartItems.get(position).getOurs()&&outerAdapter.cart.cartItems.get(i).isIs_title())
					{
						if(outerAdapter.cart.cartItems.get(i).isItem_cb())
						{
							outerAdapter.cart.cartItems.get(i).setItem_cb(false);
						}
					}
				}
			}
			outerAdapter.notifyDataSetChanged();
		}
		
	}
}
