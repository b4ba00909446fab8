/*
 * Keeps the logged-in user and the token in static fields shared across the process; isLoggedIn
 * tests only that a user has been set, not the token.
 */
package com.zq.xixili.util;

import com.zq.xixili.bean.UserBean;

public class UserSession {
	private static UserBean currentUser; // value = null as default
	private static String token;

	public static UserBean getCurrentUser() {
		return currentUser;
	}

	public static void setCurrentUser(UserBean currentUser) {
		UserSession.currentUser = currentUser;
	}

	public static boolean isLoggedIn() {
		return currentUser != null;
	}

	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		UserSession.token = token;
	}
}
