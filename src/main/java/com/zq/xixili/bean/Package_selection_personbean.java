/*
 * Filled only by its constructor, whose argument order is name, max, then min, so a caller passes
 * the upper bound before the lower. The fields are public and stay writable afterwards.
 */
package com.zq.xixili.bean;

/**
 * One choice of a filter grid: the shown name and its two bounds. For a category or brand the id
 * is kept in max.
 */
public class Package_selection_personbean {
	public String name;
	public String max;
	public String min;

	public Package_selection_personbean(String name, String max, String min) {
		this.name = name;
		this.max = max;
		this.min = min;
	}

	public String getName() {
		return name;
	}

	public String getMax() {
		return max;
	}

	public String getMin() {
		return min;
	}
}
