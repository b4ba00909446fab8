/*
 * Models a response whose data is a single string rather than an object.
 */
package com.zq.xixili.bean;

public class addsuccess {

	public String errorcode;
	public String message;
	public String data;

}
