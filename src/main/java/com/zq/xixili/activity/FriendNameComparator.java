/*
 * Orders friends by the first letter of the pinyin initials of their names.
 */
package com.zq.xixili.activity;

import com.zq.xixili.bean.FriendBean;
import com.zq.xixili.util.PinyinUtil;

import java.util.Comparator;

class FriendNameComparator implements Comparator<FriendBean.Friend> {

	private final FriendListCallback callback;

	FriendNameComparator(FriendListCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public int compare(FriendBean.Friend a, FriendBean.Friend b) {
		return compareFriends(a, b);
	}

	public int compareFriends(FriendBean.Friend a, FriendBean.Friend b) {
		// 按名字拼音的第一个字母排序
		String pa = PinyinUtil.getFirstLetters(a.friendName);
		String pb = PinyinUtil.getFirstLetters(b.friendName);
		// Only the first letter is compared, so names with the same initial compare equal.
		// Collections.sort is stable, so such names keep their incoming order.
		String sa = pa.substring(0, 1);
		String sb = pb.substring(0, 1);
		return sa.compareTo(sb);
	}
}
