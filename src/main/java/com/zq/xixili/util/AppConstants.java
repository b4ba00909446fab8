package com.zq.xixili.util;

public class AppConstants {
	public static class OrderQuery {
		public static String createDate = ""; // order list day filter (yyyy-MM-dd), "" = every day
	}
}
