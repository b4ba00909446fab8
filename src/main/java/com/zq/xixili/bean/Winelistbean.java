/*
 * Models a response whose data is a list of winelist entries, each with id, image, names, price
 * and rebate as text.
 */
package com.zq.xixili.bean;

import java.util.ArrayList;

public class Winelistbean {
	public String errorcode;
	public String message;
	public ArrayList<winelist> data;

	public static class winelist {
		public String id;
		public String img_260;
		public String name;
		public String price;
		public String rebate;
		public String fullname;
	}
	
	

}
