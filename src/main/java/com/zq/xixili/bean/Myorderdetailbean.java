/*
 * Models a single-order detail response; unlike Myorderbean, data is one myorderinfo object rather
 * than a list. Its nested classes repeat the shapes of the list model and add fields such as the
 * bar address, the participant's mobile and IM id, the pinkeinfo id and checkUserAge. All fields
 * are public and there are no methods, so any value that whatever fills the object does not write
 * stays null.
 */
package com.zq.xixili.bean;

import java.util.ArrayList;

public class Myorderdetailbean {

	public String errorcode;
	public String message;
	public myorderinfo data;

	/**
	 * Code written against Myorderbean.myorderinfo will not compile against this class, because
	 * the two are separate types even where their fields match.
	 */
	public static class myorderinfo {

		public pinkeinfo pinkerinfo;
		public String ordertype;
		public String orderStatus;
		public String orderTypeName;

		public String orderStatusName;

		public String id;
		public String sn;

		public String allnum;
		public String pinkerType;

		public String consumptionCodeId;

		public String paymentStatus;

		// 拼客列表，包含退货和发货信息
		public ArrayList<pinkerist> pinkerList;

		public barinfos barinfo;
		public String isbreak;

		public String reachtime;
		public setmealinfo setMealInfo;
		public ArrayList<goodslist> goodslist;
		public String consumptionStatus;
		public String consumptionCode;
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
		public String checkUserAge;
		public String createDate;

	}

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
		public String id;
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
		/**
		 * inmenbermobile and inmenberImUserid exist only in this pinkerist, so Myorderbean's list
		 * entries lack them.
		 */
		public String inmenbermobile;
		public String inmenberAvatar_img;
		public String inmenberImUserid;
		public String price;
		public String quantity;
		public String paymentStatus;
		public String shippedQuantity;
		public String returnQuantity;
	}

	/**
	 * address is the one field this barinfos adds over the barinfos in Myorderbean.
	 */
	public static class barinfos {
		public String baricon;
		public String barname;
		public String address;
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
