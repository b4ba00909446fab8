// Stand-in for the maker's unpublished UI library: string checks.
package com.frame.util;

public class StringUtils {

	/** True for null and for "". */
	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}
}
