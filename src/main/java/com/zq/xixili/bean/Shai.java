/*
 * Models a response whose data is a list of shai entries, each with id, parent, type, name,
 * ordering and display fields kept as text.
 */
package com.zq.xixili.bean;

import java.util.ArrayList;

public class Shai {

	public String errorcode;
	public String message;
	public ArrayList<shai> data;

	public static class shai {

		public String id;
		public String parent;
		public String type;
		public String name;
		public String orders;
		public String introduction;//说明
		public String grade;//级别
		public String logo;//商标
		public String url;
	}

}
