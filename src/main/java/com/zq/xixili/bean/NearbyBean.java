/*
 * Holds nearby users on top of BaseBean, and getTagStr joins each user's tags into one string.
 */
package com.zq.xixili.bean;

import java.io.Serializable;
import java.util.List;

public class NearbyBean extends BaseBean {
	public List<Nearby> data;

	public static class Nearby implements Serializable {
		
		/**
		 * --附近的人
		 */
		private static final long serialVersionUID = -8880273030672251291L;
		public int id;
		public int userid;
		public String username;
		public String usernick;
		public String avatar_img;
		public String distance;
		public String sex;
		public List<NTag> tag;

		/**
		 * Appends each tag name followed by key, then cuts off the last key: tags a and b with key
		 * ", " build "a, b, " and return "a, b". A null or empty tag list returns "". key must not
		 * be null, since its length is read.
		 */
		public String getTagStr(String key) {
			StringBuffer sb = new StringBuffer();
			if (tag == null || tag.size() <= 0)
				return "";
			for (NTag n : tag) {
				sb.append(n.tagName + key);
			}
			// drop the trailing separator
			return sb.substring(0, sb.length() - key.length());
		}

	}

	public static class NTag implements Serializable {
		private static final long serialVersionUID = 5395102079584157421L;
		public int id;
		public String tagId;
		private String tagName;
	}
}
