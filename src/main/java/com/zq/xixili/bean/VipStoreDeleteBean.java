/*
 * Extends the BaseBean reply envelope with one string data field.
 */
package com.zq.xixili.bean;

/**
 * Reply to firing an exclusive manager (usersVipStoreAction delete).
 */
public class VipStoreDeleteBean extends BaseBean {

	public String data;

}
