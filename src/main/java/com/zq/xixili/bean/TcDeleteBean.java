/*
 * Extends the BaseBean reply envelope with one string data field.
 */
package com.zq.xixili.bean;

/**
 * Reply to taking a set meal off the shelf (lySetMealAction update).
 */
public class TcDeleteBean extends BaseBean {

	public String data;

}
