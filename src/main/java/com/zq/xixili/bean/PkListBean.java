/*
 * Parses the pinker package list into PkBean rows. begindate and enddate are kept as the server's
 * strings, so any date parsing or comparison is left to the caller.
 */
package com.zq.xixili.bean;

import java.util.List;

/**
 * The bar's pinker packages (lyPinkerAction list).
 */
public class PkListBean extends BaseBean {

	public List<PkBean> data;

	public static class PkBean {
		public String title;
		public String linkicon;
		public String begindate;
		public String enddate;

		public String getTitle() {
			return title;
		}

		public String getLinkicon() {
			return linkicon;
		}

		public String getBegindate() {
			return begindate;
		}

		public String getEnddate() {
			return enddate;
		}
	}
}
