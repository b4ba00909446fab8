/*
 * Models a response whose data is one pinke object holding figures, banner images, goods lines and
 * bar details, all as public fields with no methods.
 */
package com.zq.xixili.bean;

import java.util.ArrayList;

public class Pinkedetailbean {
	
	public String errorcode;
	public String message;
	public pinke data;
	
	public static class pinke{

		public String smid;
		public String minnum;
		public String maxnum;
		public String price;
		public String title;
		public String subtitle;

		public String buynum;
		
		/**
		 * banner is a list of plain strings, unlike goodsList, whose entries are goodsLists
		 * objects; both stay null when not filled.
		 */
		public ArrayList<String> banner;
		public ArrayList<goodsLists> goodsList;
		
		public String marketprice;
		public String rebate;
		public String linkUrl;
		
		public barinfos barinfo;
	}

	public static class goodsLists{
		public String stock;
		public String unit;
		public String price;
		public String id;
		public String name;
		public String num;
	}
	
	/**
	 * This is a separate type from the barinfos classes in the other beans, even though many field
	 * names match.
	 */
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

		public String subtitle;

		public String star_num;
		public String fav_num;


		public String bartypeid;
		public String bartypename;
		
	}
}
