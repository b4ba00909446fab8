/*
 * Adds a single Integer data payload to BaseBean; because it is boxed, it can be null.
 */
package com.zq.xixili.bean;

public class DataIntBean extends BaseBean {
	public Integer data;
}
