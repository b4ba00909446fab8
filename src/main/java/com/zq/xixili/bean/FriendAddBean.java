/*
 * Maps a response whose data holds an int results and a List of FriendAdd user records. FriendAdd
 * is Serializable with a fixed serialVersionUID, so its serialized form stays readable while the
 * fields stay compatible.
 */
package com.zq.xixili.bean;

import java.io.Serializable;
import java.util.List;

public class FriendAddBean extends BaseBean {
	public ListResult data;
	
	public static class FriendAdd implements Serializable{
		private static final long serialVersionUID = 954733725235375921L;
		public int id;
		public String loginId;
		public String name;
		public String sex;
		public String mobile;
		public String mark;
		public String birthday;
		public String imUserId;
		public String registerDate;
	}
	
	public static class ListResult{
		public int results;
		public List<FriendAdd> items;
	}
	
	
}
