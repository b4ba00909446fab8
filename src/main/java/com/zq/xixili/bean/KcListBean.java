/*
 * Parses the stock list into KcBean rows. The stock count and price stay strings, and linkurl
 * carries each item's link exactly as the server sent it.
 */
package com.zq.xixili.bean;

import java.util.List;

/**
 * The bar's stock (lyItemProductAction list).
 */
public class KcListBean extends BaseBean {

	public List<KcBean> data;

	public static class KcBean {
		public String name;
		public String stock;
		public String price;
		public String linkurl;

		public String getName() {
			return name;
		}

		public String getStock() {
			return stock;
		}

		public String getPrice() {
			return price;
		}

		public String getLinkurl() {
			return linkurl;
		}
	}
}
