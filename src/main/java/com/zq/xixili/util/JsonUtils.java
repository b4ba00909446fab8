/*
 * Parses a string with Gson only when it starts with '{'; otherwise returns null.
 */
package com.zq.xixili.util;

public class JsonUtils {

	public static <T> T parseJson(String result, Class<T> clazz) {

		T data = null;

		if (null != result && !"".equals(result) && '{' == result.charAt(0)) {
			data = GsonUtils.fromJson(result, clazz);
		}
		return data;
	}
}
