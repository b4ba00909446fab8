/*
 * Holds the parsed drink list as ChBean rows. Every value, including price, quantity and rebate,
 * stays a string, so callers must parse any number themselves before doing arithmetic on it.
 */
package com.zq.xixili.bean;

import java.util.List;

/**
 * The bar's drinks (lyProductAction list).
 */
public class ChListBean extends BaseBean {

	public List<ChBean> data;

	public static class ChBean {
		public String id;
		public String name;
		public String img_260;
		public String price;
		public String num;
		public String rebate;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getImg_260() {
			return img_260;
		}

		public String getPrice() {
			return price;
		}

		public String getNum() {
			return num;
		}

		public String getRebate() {
			return rebate;
		}
	}
}
