/*
 * Models a response whose data is a list of viplistinfo entries, each holding user ids, names,
 * avatar, introduction, mobile and IM id as text.
 */
package com.zq.xixili.bean;

import java.util.ArrayList;

public class barviplistbean {
	
	public String errorcode;
	public String message;
	
	public ArrayList<viplistinfo> data;
	
	public static class viplistinfo {

		public String id;
		public String userid;
		public String username;
		public String usernick;
		public String avatar_img;
		public String introduction;
		public String mobile;
		public String imUserId;
	}

}
