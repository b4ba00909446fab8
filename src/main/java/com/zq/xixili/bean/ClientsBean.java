/*
 * Parses the client list into Client rows. Client is Serializable, so a whole row can be put into
 * an Intent or Bundle. Its tags reuse UserBean.UTag, and getTagsStr flattens them into one display
 * string.
 */
package com.zq.xixili.bean;

import java.io.Serializable;
import java.util.List;

/**
 * My clients (lyUsersFriendAction list).
 */
public class ClientsBean extends BaseBean {

	public List<Client> data;

	public static class Client implements Serializable {
		private static final long serialVersionUID = 1L;
		public String userid;
		public String username;
		public String imuserid;
		public String avatar_img;
		public String sex;
		public String ordernum;
		public List<UserBean.UTag> tags;

		public String getUsername() {
			return username;
		}

		public String getAvatar_img() {
			return avatar_img;
		}

		public String getSex() {
			return sex;
		}

		public String getOrdernum() {
			return ordernum;
		}

		/** The tag names joined with sep; "" when there are none. */
		public String getTagsStr(String sep) {
			StringBuilder sb = new StringBuilder();
			if (tags != null) {
				for (UserBean.UTag t : tags) {
					// The separator goes only between names. For example, tags A and B with sep ",
					// " give "A, B", with no leading or trailing separator.
					if (sb.length() > 0)
						sb.append(sep);
					sb.append(t.tagname);
				}
			}
			return sb.toString();
		}
	}
}
