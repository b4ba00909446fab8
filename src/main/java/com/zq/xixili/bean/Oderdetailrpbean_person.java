/*
 * Carries nine text values for one order detail row through private fields, a positional
 * constructor, and getters and setters; it has no logic and links no fields to one another.
 */
package com.zq.xixili.bean;

public class Oderdetailrpbean_person {

	private String rp_icon;
	private String rp_name;
	/**
	 * Bounds, counts and prices are kept as text, so callers parse them before comparing; string
	 * order would put "10" ahead of "9".
	 */
	private String rp_min;
	private String rp_max;
	private String rp_num;
	private String rp_price;
	private String rp_perprice;
	private String rp_pinkenum;
	private String rp_ordertype;

	/**
	 * Leaves all nine fields null until setters run.
	 */
	public Oderdetailrpbean_person() {
		super();
	}

	/**
	 * All nine parameters are Strings in the order the fields are declared, so a swapped pair such
	 * as rp_min and rp_max compiles and shows up only as wrong values.
	 */
	public Oderdetailrpbean_person(String rp_icon, String rp_name,
			String rp_min, String rp_max, String rp_num, String rp_price,
			String rp_perprice, String rp_pinkenum, String rp_ordertype) {
		super();
		this.rp_icon = rp_icon;
		this.rp_name = rp_name;
		this.rp_min = rp_min;
		this.rp_max = rp_max;
		this.rp_num = rp_num;
		this.rp_price = rp_price;
		this.rp_perprice = rp_perprice;
		this.rp_pinkenum = rp_pinkenum;
		this.rp_ordertype = rp_ordertype;
	}

	/**
	 * Setters accept any value, null included, without checking it against the other fields.
	 */
	public String getRp_pinkenum() {
		return rp_pinkenum;
	}

	public void setRp_pinkenum(String rp_pinkenum) {
		this.rp_pinkenum = rp_pinkenum;
	}

	public String getRp_ordertype() {
		return rp_ordertype;
	}

	public void setRp_ordertype(String rp_ordertype) {
		this.rp_ordertype = rp_ordertype;
	}

	public String getRp_min() {
		return rp_min;
	}

	public void setRp_min(String rp_min) {
		this.rp_min = rp_min;
	}

	public String getRp_max() {
		return rp_max;
	}

	public void setRp_max(String rp_max) {
		this.rp_max = rp_max;
	}

	public String getRp_icon() {
		return rp_icon;
	}

	public void setRp_icon(String rp_icon) {
		this.rp_icon = rp_icon;
	}

	public String getRp_name() {
		return rp_name;
	}

	public void setRp_name(String rp_name) {
		this.rp_name = rp_name;
	}

	public String getRp_num() {
		return rp_num;
	}

	public void setRp_num(String rp_num) {
		this.rp_num = rp_num;
	}

	public String getRp_price() {
		return rp_price;
	}

	public void setRp_price(String rp_price) {
		this.rp_price = rp_price;
	}

	public String getRp_perprice() {
		return rp_perprice;
	}

	public void setRp_perprice(String rp_perprice) {
		this.rp_perprice = rp_perprice;
	}

}
