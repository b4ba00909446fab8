/*
 * Maps the cart response: errorcode and message, then a list of cartlist groups. Each group holds
 * a bar's barinfo, its cart entries (quantity, price and a nested productinfo) and a managerList
 * of user records, all kept as public String fields.
 */
package com.zq.xixili.bean;

import java.util.ArrayList;

public class Cartbean {
	public String errorcode;
	public String message;
	public ArrayList<cartlist> data;

	public static class productinfo {
		public String name;
		public String image;
		public String price;
		public String rebate;
		public String marketprice;
		public String unit;
	}

	public static class managerLists {
		public String userid;
		public String username;
		public String usernick;
		public String age;
		public String mobile;
		public String avatar_img;
		public String imuserid;
	}

	public static class cartinfo {
		public String id;
		public String quantity;
		public String price;
		public productinfo product;
	}

	public static class cartlist {
		public barinfos barinfo;
		public ArrayList<cartinfo> cartlist;
		public ArrayList<managerLists> managerList;
	}

	public static class barinfos {
		public String baricon;
		public String address;
		public String barname;
	}
}
