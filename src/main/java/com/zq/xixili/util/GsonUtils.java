/*
 * Wraps one shared Gson instance. A parse failure is printed and turned into null, so callers must
 * check the result for null.
 */
package com.zq.xixili.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Maps JSON onto a bean by field name. JSON that does not fit the bean gives null.
 */
public class GsonUtils {

	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
