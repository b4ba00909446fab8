/*
 * Adds a single string data field to the BaseBean reply envelope.
 */
package com.zq.xixili.bean;

/**
 * Reply to an exclusive manager application (lyUsersVipApplyAction add).
 */
public class ApplyVipBean extends BaseBean {

	public String data;

}
