/*
 * Models a response whose data is one pinke_per object: package figures, goods lines, a list of
 * manager records and bar details. These are held as public text fields or as lists of the nested
 * classes below. With no methods, any value absent from whatever fills the object stays null, and
 * lists may be null rather than empty.
 */
package com.zq.xixili.bean;

import java.util.ArrayList;

public class Pinkedetail_perbean {
	
	public String errorcode;
	public String message;
	public pinke_per data;
	
	public static class pinke_per{

		/**
		 * This type carries both id and smid, which are filled separately; nothing here ties one
		 * to the other.
		 */
		public String id;
		public String minnum;
		public String maxnum;
		public String smtime;
		public String price;
		public String ispinker;
		public String title;
		public String subtitle;
		public String introduction;
		public String buynum;
		
		public String serviceType;
		
		public ArrayList<goodsLists> goodsList;
		
		public String marketprice;
		public String rebate;
		public String linkUrl;
		
		public String smid;
		public String orders;
		
		public ArrayList<managerLists> managerList;
		
		public barinfos barinfo;
	}
	
	/**
	 * These nested classes are distinct from the same-named ones in Pinkedetailbean; this
	 * goodsLists adds bar, date, flag, link and user fields.
	 */
	public static class goodsLists{

		public String stock;
		public String unit;
		public String price;
		public String id;
		public String name;
		public String num;
		
		public String barid;
		public String createDate;
		public String deleteflag;
		public String linkurl;
		public String modifyDate;
		public String userid;
	}

	
	/**
	 * Each manager record keeps contact, account and review fields as text; for example, age is a
	 * String and must be parsed before any arithmetic.
	 */
	public static class managerLists{
		public String introduction;
		public String id;
		public String barid;
		public String userid;
		public String username;
		public String usernick;
		public String avatar_img;
		public String mobile;
		public String imUserId;
		public String age;
		public String idcard;
		public String alipayaccount;
		public String alipayAccountName;
		public String bankCard;
		public String bankCardDeposit;
		public String isFull;
		public String note;
		public String applyStatus;
		public String applyDate;
		public String auditUserId;
		public String auditDate;
		public String idcardImageName;	
	}
	
	public static class barinfos{

		public String barid;
		public String barlevelid;
		public String barname;
		public String barlevelname;
		

		public String latitude;
		public String longitude;
		

		public String address;
		public String baricon;


		public String distance;
		public String lowest_consumption;
		
		public String bartype;
		public String subtitle;
		

		public String star_num;
		public String fav_num;
		public String announcement;
		
		public String environment_num;

		public String bartypeid;
		public String bartypename;
		
		public String today_sm_buynum;
		
		public String subtypename;
	}
}
