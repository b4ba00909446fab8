/*
 * Lets any call whose payload is a single string reuse one BaseBean subclass, read through
 * getData.
 */
package com.zq.xixili.bean;

/**
 * Envelope whose data is one string (a token, an order id, a note).
 */
public class DataStringBean extends BaseBean {
	public String data;

	public String getData() {
		return data;
	}
}
