/*
 * Holds only the errorcode and message fields, with no payload.
 */
package com.zq.xixili.bean;

public class mybasebean {
	public String errorcode;
	public String message;

}
