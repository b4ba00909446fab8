// Stand-in for RongCloud IMLib io.rong.imlib.model.MessageContent: base of every message body; carries the sender's info when attached.
package io.rong.imlib.model;

/**
 * Lacks RongCloud's abstract encode() method.
 */
public abstract class MessageContent {

	private UserInfo userInfo;

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
