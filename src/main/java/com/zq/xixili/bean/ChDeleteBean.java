/*
 * Extends the BaseBean reply envelope with one string data field.
 */
package com.zq.xixili.bean;

/**
 * Reply to taking a drink off the shelf (lyProductAction update).
 */
public class ChDeleteBean extends BaseBean {

	public String data;

}
