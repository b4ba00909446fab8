/*
 * A standalone envelope that declares errorcode and message itself instead of extending BaseBean,
 * so it has no getters for them. data.newbanner holds the banner entries and data.barlist one page
 * of bars. Only barslists is Serializable, so a single bar can be put into an Intent while a
 * banner cannot.
 */
package com.zq.xixili.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bar list envelope: banners and one page of bars.
 */
public class gettoplaylistbean {

	public String errorcode;
	public String message;

	public toplaylist data;

	public static class toplaylist {

		public ArrayList<newbannerinfo> newbanner;
		public ArrayList<barslists> barlist;
	}

	public static class newbannerinfo {

		public String img_url;
		public String ad_type;
		public String linkid;
	}

	public static class barslists implements Serializable {

		private static final long serialVersionUID = 1L;

		public String barid;
		public String barname;
		public String baricon;
		public String address;
		public String subtitle;
		public String fav_num;
		public String lowest_consumption;
		public String latitude;
		public String longitude;

		public String getBarid() {
			return barid;
		}

		public String getBarname() {
			return barname;
		}

		public String getBaricon() {
			return baricon;
		}

		public String getAddress() {
			return address;
		}
	}
}
