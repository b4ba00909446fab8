/*
 * A local friend row stored with xUtils DbUtils and keyed by imuserid through @Id. Calling
 * saveOrUpdate with an existing imuserid replaces the name and icon stored under it.
 */
package com.zq.xixili.bean;

import com.lidroid.xutils.db.annotation.Id;

import java.util.ArrayList;
import java.util.List;

public class IMFriend {
	@Id
	public String imuserid;
	public String name;
	public String icon;
	
	public IMFriend(){
		
	}
	public IMFriend(String imuserid, String name, String icon){
		this.imuserid = imuserid;
		this.name = name;
		this.icon = icon;
	}
	
	/**
	 * 转换好友数据
	 * @param list
	 * @return
	 */
	public static List<IMFriend> changeFriendList(List<FriendBean.Friend> list){
		// The output keeps the input's order and size. Friends that share an imUserId stay
		// separate entries here and only merge when saved under the same key.
		List<IMFriend> resultList = new ArrayList<IMFriend>();
		for(FriendBean.Friend f : list){
			resultList.add(new IMFriend(f.imUserId, f.friendName, f.icon));
		}
		return resultList;
	}
	
	
}
