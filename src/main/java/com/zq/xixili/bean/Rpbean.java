/*
 * Models a response whose data is one rp object, shaped like the pinke in Pinkedetailbean but with
 * timing, service type and introduction fields and no bar details.
 */
package com.zq.xixili.bean;

import java.util.ArrayList;

public class Rpbean {
	
	public String errorcode;
	public String message;
	public rp data;
	
	public static class rp{

		public String smid;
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
		
		
		/**
		 * banner holds plain strings and goodsList holds goodsLists entries; both are null until
		 * filled.
		 */
		public ArrayList<String> banner;
		public ArrayList<goodsLists> goodsList;
		
		public String marketprice;
		public String rebate;
		public String linkUrl;
	}

	public static class goodsLists{
		public String stock;
		public String unit;
		public String price;
		public String id;
		public String name;
		public String num;
	}
}
