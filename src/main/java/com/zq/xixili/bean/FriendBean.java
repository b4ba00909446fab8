/*
 * Maps the friend list response: data carries an int results and a List of Friend records.
 * IMFriend.changeFriendList copies imUserId, friendName and icon from each Friend into a local
 * database row.
 */
package com.zq.xixili.bean;

import java.io.Serializable;
import java.util.List;

public class FriendBean extends BaseBean {
	public ListResult data;
	
	public static class Friend implements Serializable{
		private static final long serialVersionUID = 1715205147021198325L;
		public int id;
		public String icon;
		public String mobile;
		public String username;
		public int user;
		public int friend;
		public String friendName;
		public int makeDate;
		public String imUserId;
		public String online;
		public int makeWay;
	}
	
	public static class ListResult{
		public int results;
		public List<Friend> items;
	}
	
	
}
