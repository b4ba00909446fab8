/*
 * Adds getters for the errorcode and message fields inherited from mybasebean, so every reply bean
 * that extends it reads them the same way.
 */
package com.zq.xixili.bean;

/**
 * Response envelope with getters, for beans that read errorcode and message through them.
 */
public class BaseBean extends mybasebean {

	public String getErrorcode() {
		return errorcode;
	}

	public String getMessage() {
		return message;
	}
}
