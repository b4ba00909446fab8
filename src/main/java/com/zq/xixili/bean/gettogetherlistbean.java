/*
 * Models a response whose data is a list of gettogetherlist entries, each pairing package figures
 * with a barinfos object of location and rating fields.
 */
package com.zq.xixili.bean;

import java.util.ArrayList;

public class gettogetherlistbean {

	public String errorcode;
	public String message;

	public ArrayList<gettogetherlist> data;

	public static class gettogetherlist {

		public barinfos barinfo;

		public String smid;
		public String minnum;
		public String maxnum;
		public String price;
		public String title;
		public String subtitle;
		public String buynum;

		public String marketprice;
		public String rebate;
		public String linkUrl;
	}

	/**
	 * This is a distinct type from the barinfos in the other beans; coordinates and distance are
	 * text, so callers parse them before any calculation.
	 */
	public static class barinfos {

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
