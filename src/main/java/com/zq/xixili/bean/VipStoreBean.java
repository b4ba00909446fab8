/*
 * Parses the exclusive-manager list into VipStore rows carrying profile text, bar name, phone and
 * imUserId, all as strings. Unlike ClientsBean.Client, a VipStore row is not Serializable, so it
 * cannot be put into an Intent whole.
 */
package com.zq.xixili.bean;

import java.util.List;

/**
 * My exclusive managers (lyUsersVipStoreAction list).
 */
public class VipStoreBean extends BaseBean {

	public List<VipStore> data;

	public static class VipStore {

		public String userid;
		public String username;
		public String introduction;
		public String avatar_img;
		public String barname;
		public String mobile;
		public String imUserId;

		public String getUserid() {
			return userid;
		}

		public String getUsername() {
			return username;
		}

		public String getIntroduction() {
			return introduction;
		}

		public String getAvatar_img() {
			return avatar_img;
		}

		public String getBarname() {
			return barname;
		}

		public String getMobile() {
			return mobile;
		}

		public String getImUserId() {
			return imUserId;
		}
	}
}
