/*
 * Parses the login reply, whose data is the User. Both User and UTag are Serializable, so the user
 * with its tags can be stored or passed as a whole. Nickname, gender, birthday and tags have
 * setters, so a profile edit can update the held object in place, while id, token, role and bar
 * stay read-only here. getTagsStr renders the tags for display.
 */
package com.zq.xixili.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Login reply; held by UserSession as the signed-in user.
 */
public class UserBean extends BaseBean {
	public User data;

	public User getData() {
		return data;
	}

	public static class User implements Serializable {
		private static final long serialVersionUID = 1L;
		public int userid;
		public String token;
		public String mobile;
		public String usertype;
		public int roleid;
		public int applyStatus;
		public String barid;
		public String imuserId;
		public String usernick;
		public String avatar_img;
		public int gender;
		public String birthday;
		public List<UTag> tags;

		public int getUserid() {
			return userid;
		}

		public String getToken() {
			return token;
		}

		public String getMobile() {
			return mobile;
		}

		public String getUsertype() {
			return usertype;
		}

		public int getRoleid() {
			return roleid;
		}

		public int getApplyStatus() {
			return applyStatus;
		}

		public String getBarid() {
			return barid;
		}

		public String getImuserId() {
			return imuserId;
		}

		public String getUsernick() {
			return usernick;
		}

		public void setUsernick(String usernick) {
			this.usernick = usernick;
		}

		public String getAvatar_img() {
			return avatar_img;
		}

		public int getGender() {
			return gender;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public String getBirthday() {
			return birthday;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public List<UTag> getTags() {
			return tags;
		}

		public void setTags(List<UTag> tags) {
			this.tags = tags;
		}

		/** The tag names joined with sep; "" when there are none. */
		public String getTagsStr(String sep) {
			StringBuilder sb = new StringBuilder();
			if (tags != null) {
				for (UTag t : tags) {
					// The separator is added only before the second and later names. For example,
					// tags "A", "B", "C" with "/" give "A/B/C".
					if (sb.length() > 0)
						sb.append(sep);
					sb.append(t.tagname);
				}
			}
			return sb.toString();
		}
	}

	/**
	 * A tag pair of numeric id and name, shared with ClientsBean.Client, so a change here affects
	 * both lists. tagname has a setter but no getter, so readers use the public field directly, as
	 * getTagsStr does.
	 */
	public static class UTag implements Serializable {
		private static final long serialVersionUID = 1L;
		public int tagid;
		public String tagname;

		public int getTagid() {
			return tagid;
		}

		public void setTagid(int tagid) {
			this.tagid = tagid;
		}

		public void setTagname(String tagname) {
			this.tagname = tagname;
		}
	}
}
