/*
 * Holds one row of order data in private fields behind getters and setters, with no logic of its
 * own. Values are filled either all at once through the 32-argument constructor or one at a time
 * through setters after the no-argument constructor. Nothing here checks or links fields, so
 * callers keep them consistent. Every field is a String except five boolean flags, so
 * numeric-looking values such as price, num, rebate and heji come in and go out as text and must
 * be parsed by the caller.
 */
package com.zq.xixili.bean;

public class Myorder_personbean {

	/**
	 * The boolean flags is_title0, is_title1 and isbottom default to false and are set
	 * independently, and nothing here stops more than one of them being true at once.
	 */
	private boolean is_title0;
	private String orderid;
	private String ordertime;

	private boolean is_title1;
	private String ordertype;
	private String orderstatus;
	
	private String baricon;
	private String barname;

	private boolean isbottom;
	private String packicon;
	private String packname;
	/**
	 * max and min are kept as text, so they must be parsed before comparing; comparing the strings
	 * directly would put "10" before "9".
	 */
	private String max;
	private String min;
	private String num;
	private String pinkenum;
	private String price;
	private String marprice;
	private String rebate;
	
	private String vipicon;
	private String vipname;
	private String vipim;
	private String vipphone;
	
	private String heji;
	
	private String sn;
	private String ma;
	private String consumptionStatus;
	private String penalty;
	
	/**
	 * pinkenum_f is stored apart from pinkenum, and neither setter touches the other.
	 */
	private String pinkenum_f;
	
	//true就是我发起的
	private boolean ismy;
	//已经付款的拼客
	private boolean ispay;
	
	//已经付款的拼客卷
	private String ispaynum;
	
	//拼客id
	private String pinkeid;
	
	

	/**
	 * Leaves every String null and every boolean false until setters run, so code that reads a
	 * bean not yet filled must handle null.
	 */
	public Myorder_personbean() {
		super();
	}

	/**
	 * Arguments are positional and follow the order the fields are declared in. Most are Strings,
	 * so swapping two of them, say price and marprice, still compiles and shows up only as wrong
	 * values.
	 */
	public Myorder_personbean(boolean is_title0, String orderid,
			String ordertime, boolean is_title1, String ordertype,
			String orderstatus, String baricon, String barname,
			boolean isbottom, String packicon, String packname, String max,
			String min, String num, String pinkenum, String price,
			String marprice, String rebate, String vipicon, String vipname,
			String vipim, String vipphone, String heji, String sn, String ma,
			String consumptionStatus,String penalty,String pinkenum_f, boolean ismy, boolean ispay,
			String ispaynum, String pinkeid) {
		super();
		this.is_title0 = is_title0;
		this.orderid = orderid;
		this.ordertime = ordertime;
		this.is_title1 = is_title1;
		this.ordertype = ordertype;
		this.orderstatus = orderstatus;
		this.baricon = baricon;
		this.barname = barname;
		this.isbottom = isbottom;
		this.packicon = packicon;
		this.packname = packname;
		this.max = max;
		this.min = min;
		this.num = num;
		this.pinkenum = pinkenum;
		this.price = price;
		this.marprice = marprice;
		this.rebate = rebate;
		this.vipicon = vipicon;
		this.vipname = vipname;
		this.vipim = vipim;
		this.vipphone = vipphone;
		this.heji = heji;
		this.sn = sn;
		this.ma = ma;
		this.consumptionStatus = consumptionStatus;
		this.penalty = penalty;
		this.pinkenum_f = pinkenum_f;
		this.ismy = ismy;
		this.ispay = ispay;
		this.ispaynum = ispaynum;
		this.pinkeid = pinkeid;
	}

	/**
	 * Accessors store and return the reference as given, without validation; a null that is set is
	 * a null that is read.
	 */
	public String getPinkeid() {
		return pinkeid;
	}

	public void setPinkeid(String pinkeid) {
		this.pinkeid = pinkeid;
	}

	/**
	 * ispaynum is text and is not derived from ispay, so updating one leaves the other as it was.
	 */
	public String getIspaynum() {
		return ispaynum;
	}

	public void setIspaynum(String ispaynum) {
		this.ispaynum = ispaynum;
	}

	/**
	 * Boolean accessors add the is prefix in front of the field name, so is_title0 is read through
	 * isIs_title0 rather than a get method.
	 */
	public boolean isIs_title0() {
		return is_title0;
	}

	public void setIs_title0(boolean is_title0) {
		this.is_title0 = is_title0;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public boolean isIs_title1() {
		return is_title1;
	}

	public void setIs_title1(boolean is_title1) {
		this.is_title1 = is_title1;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public String getOrderstatus() {
		return orderstatus;
	}

	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}

	public String getBaricon() {
		return baricon;
	}

	public void setBaricon(String baricon) {
		this.baricon = baricon;
	}

	public String getBarname() {
		return barname;
	}

	public void setBarname(String barname) {
		this.barname = barname;
	}

	public boolean isIsbottom() {
		return isbottom;
	}

	public void setIsbottom(boolean isbottom) {
		this.isbottom = isbottom;
	}

	public String getPackicon() {
		return packicon;
	}

	public void setPackicon(String packicon) {
		this.packicon = packicon;
	}

	public String getPackname() {
		return packname;
	}

	public void setPackname(String packname) {
		this.packname = packname;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPinkenum() {
		return pinkenum;
	}

	public void setPinkenum(String pinkenum) {
		this.pinkenum = pinkenum;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMarprice() {
		return marprice;
	}

	public void setMarprice(String marprice) {
		this.marprice = marprice;
	}

	public String getRebate() {
		return rebate;
	}

	public void setRebate(String rebate) {
		this.rebate = rebate;
	}

	public String getVipicon() {
		return vipicon;
	}

	public void setVipicon(String vipicon) {
		this.vipicon = vipicon;
	}

	public String getVipname() {
		return vipname;
	}

	public void setVipname(String vipname) {
		this.vipname = vipname;
	}

	public String getVipim() {
		return vipim;
	}

	public void setVipim(String vipim) {
		this.vipim = vipim;
	}

	public String getVipphone() {
		return vipphone;
	}

	public void setVipphone(String vipphone) {
		this.vipphone = vipphone;
	}

	public String getHeji() {
		return heji;
	}

	public void setHeji(String heji) {
		this.heji = heji;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getMa() {
		return ma;
	}

	public void setMa(String ma) {
		this.ma = ma;
	}

	public String getConsumptionStatus() {
		return consumptionStatus;
	}

	public void setConsumptionStatus(String consumptionStatus) {
		this.consumptionStatus = consumptionStatus;
	}

	public String getPenalty() {
		return penalty;
	}

	public void setPenalty(String penalty) {
		this.penalty = penalty;
	}

	public String getPinkenum_f() {
		return pinkenum_f;
	}

	public void setPinkenum_f(String pinkenum_f) {
		this.pinkenum_f = pinkenum_f;
	}

	/**
	 * ismy and ispay each keep the default false unless the constructor or their setters set them.
	 */
	public boolean isIsmy() {
		return ismy;
	}

	public void setIsmy(boolean ismy) {
		this.ismy = ismy;
	}

	public boolean isIspay() {
		return ispay;
	}

	public void setIspay(boolean ispay) {
		this.ispay = ispay;
	}

}
