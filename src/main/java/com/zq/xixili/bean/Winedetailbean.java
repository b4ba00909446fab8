/*
 * Models a response whose data is one winedetail object with product fields and its bar details,
 * all as public text fields with no methods.
 */
package com.zq.xixili.bean;

import java.util.ArrayList;

public class Winedetailbean {

	public String errorcode;
	public String message;
	public winedetail data;

	public static class winedetail {

		public String introduction;
		public String id;
		public String title;
		public String name;
		public String price;
		public String fullname;
		public String marketprice;
		public String sub_title;
		public String category;
		public String img_260;
		public String img_80;
		public String categoryid;

		public String cost;
		public String unit;
		public String image;
		public String rebate;
		public String brand_id;
		public String ishot;
		public String ismarketable;
		public String num;
		public String order_num;
		public String brand;

		public String img_450;

		public String favnum;

		/**
		 * Here goodsList is a list of plain strings, not the structured entries used in the
		 * package beans.
		 */
		public ArrayList<String> goodsList;

		public barinfos barinfo;
	}

	/**
	 * This barinfos adds id, and it keeps latitude, longitude and distance as text for callers to
	 * parse.
	 */
	public static class barinfos {

		public String baricon;
		public String barname;
		public String id;
		public String address;

		public String latitude;
		public String longitude;
		public String distance;


	}


}
