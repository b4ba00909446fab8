/*
 * Base list adapter that keeps its own ArrayList of items. The constructors copy the caller's list
 * into it, and the add/clear methods change only that copy. getItemId is the position, and after
 * release every null-guarded method treats the adapter as empty.
 */
package com.zq.xixili.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter{
	
	public ArrayList<T> items = new ArrayList<T>();

    public Context context;

    private int listMode = 0;

    protected int layoutResId = 0;

    protected Object lock = new Object();
    
    public abstract View getView(int position, View convertView,
			ViewGroup parent);
	
	/**
	 * The items are copied into this adapter's own list, so later adds or removes on the caller's
	 * list do not show here; the elements themselves are shared.
	 */
	public BaseListAdapter(Context context,ArrayList<T> items,int layoutResId){
		this.context = context;
		if (items!=null) {
			this.items.addAll(items);
		}
		this.layoutResId = layoutResId;
	}
	
	/**
	 * This constructor leaves layoutResId at 0.
	 */
	public BaseListAdapter(Context context,List<T> items){
		this.context = context;
		if (items!=null) {
			this.items.addAll(items);
		}
	}
	
	public void addItem(T item){
		if (item!=null&&items!=null) {
			items.add(item);
		}
	}
	
	public void addItems(List<T> data){
		if (data!=null&&items!=null) {
			items.addAll(data);
		}
	}
	
	/**
	 * position must be between 0 and the current size, or addAll throws.
	 */
	public void addItems(int position,ArrayList<T> data){
		if (data!=null&&items!=null) {
			items.addAll(position, data);
		}
	}
	
	public void clearItems(){
		if (items!=null) {
			items.clear();
		}
	}
	
	public ArrayList<T> getItems(){
		return items;
		
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * After this, getCount returns 0, getItem returns null and the add/clear methods do nothing.
	 */
	public void release() {
		items = null;
        context = null;
        lock = null;
	}
	
	public void onReset() {
    }
	
	/**
	 * Caps pos at the item count; with 5 items, pos 7 returns 5 and pos 3 returns 3. Negative
	 * values pass through unchanged.
	 */
	protected int clampPosition(int pos) {
        if (pos > items.size()) {
            return items.size();
        }
        return pos;
    }

	/**
	 * listMode starts at 0, so this is true until setListMode changes it.
	 */
	protected boolean isModeZero() {
		return listMode == 0;
	}
	
	public void setListMode(int mode) {
		this.listMode = mode;
	}

	public int getListMode() {
		return this.listMode;
	}

	public void onSelectionChanged(boolean isSelectionMode) {
    }
	
	public int getLayoutResId() {
        return layoutResId;
    }
}
