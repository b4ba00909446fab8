/*
 * Models a list response for orders: errorcode and message, plus data, a list of myorderinfo
 * entries. Each entry nests bar, package, goods and participant objects through the static classes
 * below. Every field is public and there are no methods, so whatever fills the object writes
 * fields directly, and any field absent from the source stays null.
 */
package com.zq.xixili.bean;

import java.util.ArrayList;

public class Myorderbean {

	public String errorcode;
	public String message;
	public ArrayList<myorderinfo> data;

	/**
	 * Static nesting lets entries be created without a Myorderbean instance.
	 */
	public static class myorderinfo {

		public String id;
		public String sn;
		

		public String allnum;
		public String pinkerType;

		public pinkeinfo pinkerinfo;

		public String ordertype;
		public String orderStatusName;
		public String orderStatus;
		public String orderTypeName;
		public String paymentStatus;

		// 拼客列表，包含退货和发货信息
		public ArrayList<pinkerist> pinkerList;

		public barinfos barinfo;
		public String isbreak;

		public String reachtime;
		public setmealinfo setMealInfo;
		/**
		 * goodslist and setMealInfo are separate paths to item data, and either may be null, so
		 * readers check before dereferencing.
		 */
		public ArrayList<goodslist> goodslist;
		public String consumptionStatus;
		public String consumptionCode;
		public String consumptionCodeId;
		public String penalty;
		public String rebateAmout;
		public String amountPay;

		public String userid;
		public String username;
		public String imuserid;
		public String avatar_img;
		public String phone;

		public String checkUserName;
		public String checkuserid;
		public String checkUserMobile;
		public String checkUserImUserid;
		public String checkUserAvatar_img;

		public String createDate;

	}

	/**
	 * These nested types share simple names with those in Myorderdetailbean but are distinct
	 * classes, so a Myorderbean.goodslist cannot be passed where Myorderdetailbean.goodslist is
	 * expected.
	 */
	public static class goodslist {
		public String quantity;

		public product productVO;
	}

	public static class product {
		public String fullname;
		public String price;
		public String marketprice;
		public String image;
		public String rebate;

	}

	public static class pinkeinfo {
		public String userid;
		public String checkUserName;
		public String smname;
		public String linkUrl;
		public String marketprice;
		public String price;
		public String rebate;

	}

	public static class pinkerist {
		public String id;
		public String sn;
		public String inmember;
		public String inmemberName;
		public String inmenberAvatar_img;
		public String price;
		public String quantity;
		public String paymentStatus;
		public String shippedQuantity;
		public String returnQuantity;
	}

	public static class barinfos {
		public String baricon;
		public String barname;
	}

	public static class Meal {
		public String smname;
		public String linkUrl;
		public String minnum;
		public String maxnum;
		public String marketprice;
		public String price;
		public String rebate;
	}

	public static class setmealinfo {
		// quantity数量
		public String quantity;
		public Meal setMealVO;
	}

}
