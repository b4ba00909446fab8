/*
 * Holds one row of the shopping cart list as mutable fields with getters and setters. Three
 * boolean row flags mark check, title and bottom rows, the bar_ fields carry the bar header, and
 * the rp_ fields carry the package's name, icon, quantity, unit and prices. Quantities and prices
 * are all Strings, so any arithmetic on them has to parse the text first and deal with null or
 * non-numeric values.
 */
package com.zq.xixili.bean;

public class Cart_personbean {
	private boolean item_cb;
	private boolean is_title;
	private boolean is_bottom;

	/**
	 * Starts at 0 and changes only through the full constructor or setOurs.
	 */
	private int ours = 0;

	/** 购物车条目封装 **/
	private String id;
	/** 店铺头部 **/
	private String bar_icon;
	private String bar_name;
	private String bar_address;
	/** 套餐 数据 **/
	/** 套餐名称 **/
	private String rp_name;
	/** 套餐icon **/
	private String rp_icon;
	/** 购买数量 **/
	private String rp_num;
	/** 计价单位 **/
	private String rp_unit;
	/** 套餐价格 **/
	private String rp_price;
	/** 套餐折扣 **/
	private String rp_rebate;
	/** 最初价格 **/
	private String rp_preprice;
	/** 预订价格 **/
	private String rp_heiji;

	/**
	 * Leaves every String null, every flag false and ours at 0 until the setters run.
	 */
	public Cart_personbean() {
	}

	/**
	 * The arguments are positional and mostly Strings, so swapping two of them still compiles. id
	 * comes last here although its field is declared before the bar fields.
	 */
	public Cart_personbean(boolean item_cb, boolean is_title,
			boolean is_bottom, int ours, String bar_icon, String bar_name,
			String bar_address, String rp_name, String rp_icon, String rp_num,
			String rp_unit, String rp_price, String rp_rebate,
			String rp_preprice, String rp_heiji, String id) {
		super();
		this.item_cb = item_cb;
		this.is_title = is_title;
		this.is_bottom = is_bottom;
		this.ours = ours;
		this.bar_icon = bar_icon;
		this.bar_name = bar_name;
		this.bar_address = bar_address;
		this.rp_name = rp_name;
		this.rp_icon = rp_icon;
		this.rp_num = rp_num;
		this.rp_unit = rp_unit;
		this.rp_price = rp_price;
		this.rp_rebate = rp_rebate;
		this.rp_preprice = rp_preprice;
		this.rp_heiji = rp_heiji;
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isItem_cb() {
		return item_cb;
	}

	public void setItem_cb(boolean item_cb) {
		this.item_cb = item_cb;
	}

	public boolean isIs_title() {
		return is_title;
	}

	public void setIs_title(boolean is_title) {
		this.is_title = is_title;
	}

	public boolean isIs_bottom() {
		return is_bottom;
	}

	public void setIs_bottom(boolean is_bottom) {
		this.is_bottom = is_bottom;
	}

	public int getOurs() {
		return ours;
	}

	public void setOurs(int ours) {
		this.ours = ours;
	}

	public String getBar_icon() {
		return bar_icon;
	}

	public void setBar_icon(String bar_icon) {
		this.bar_icon = bar_icon;
	}

	public String getBar_name() {
		return bar_name;
	}

	public void setBar_name(String bar_name) {
		this.bar_name = bar_name;
	}

	public String getBar_address() {
		return bar_address;
	}

	public void setBar_address(String bar_address) {
		this.bar_address = bar_address;
	}

	public String getRp_name() {
		return rp_name;
	}

	public void setRp_name(String rp_name) {
		this.rp_name = rp_name;
	}

	public String getRp_icon() {
		return rp_icon;
	}

	public void setRp_icon(String rp_icon) {
		this.rp_icon = rp_icon;
	}

	public String getRp_num() {
		return rp_num;
	}

	public void setRp_num(String rp_num) {
		this.rp_num = rp_num;
	}

	public String getRp_unit() {
		return rp_unit;
	}

	public void setRp_unit(String rp_unit) {
		this.rp_unit = rp_unit;
	}

	public String getRp_price() {
		return rp_price;
	}

	public void setRp_price(String rp_price) {
		this.rp_price = rp_price;
	}

	public String getRp_rebate() {
		return rp_rebate;
	}

	public void setRp_rebate(String rp_rebate) {
		this.rp_rebate = rp_rebate;
	}

	public String getRp_preprice() {
		return rp_preprice;
	}

	public void setRp_preprice(String rp_preprice) {
		this.rp_preprice = rp_preprice;
	}

	public String getRp_heiji() {
		return rp_heiji;
	}

	public void setRp_heiji(String rp_heiji) {
		this.rp_heiji = rp_heiji;
	}
}
