package com.zq.xixili.bean;

import com.c.a.c.a.e;

import java.util.ArrayList;
import java.util.List;

public class IMFriend {
	@e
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
		List<IMFriend> resultList = new ArrayList<IMFriend>();
		for(FriendBean.Friend f : list){
			resultList.add(new IMFriend(f.imUserId, f.friendName, f.icon));
		}
		return resultList;
	}
	
	
}
