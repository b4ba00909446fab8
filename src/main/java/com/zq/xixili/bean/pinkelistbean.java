/*
 * Carries one participant's display and contact values in six private String fields, filled either
 * by the positional constructor or by setters after the no-argument constructor.
 */
package com.zq.xixili.bean;

public class pinkelistbean {

	/*
	 * 拼客人信息
	 */
	private String pinke_icon;
	private String pinke_name;
	private String pinke_price;
	private String pinke_phone;
	private String pinke_im;
	private String paymentStatus;

	/**
	 * Leaves all six fields null until setters run.
	 */
	public pinkelistbean() {
		super();
	}

	/**
	 * Arguments follow field order and are all Strings, so swapping pinke_phone and pinke_im still
	 * compiles and shows up only as wrong values.
	 */
	public pinkelistbean(String pinke_icon, String pinke_name,
			String pinke_price, String pinke_phone, String pinke_im,
			String paymentStatus) {
		super();
		this.pinke_icon = pinke_icon;
		this.pinke_name = pinke_name;
		this.pinke_price = pinke_price;
		this.pinke_phone = pinke_phone;
		this.pinke_im = pinke_im;
		this.paymentStatus = paymentStatus;
	}

	/**
	 * paymentStatus is kept as text, and no accessor checks or converts it.
	 */
	public String getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public String getPinke_icon() {
		return pinke_icon;
	}

	public void setPinke_icon(String pinke_icon) {
		this.pinke_icon = pinke_icon;
	}

	public String getPinke_name() {
		return pinke_name;
	}

	public void setPinke_name(String pinke_name) {
		this.pinke_name = pinke_name;
	}

	public String getPinke_price() {
		return pinke_price;
	}

	public void setPinke_price(String pinke_price) {
		this.pinke_price = pinke_price;
	}

	public String getPinke_phone() {
		return pinke_phone;
	}

	public void setPinke_phone(String pinke_phone) {
		this.pinke_phone = pinke_phone;
	}

	public String getPinke_im() {
		return pinke_im;
	}

	public void setPinke_im(String pinke_im) {
		this.pinke_im = pinke_im;
	}
}
