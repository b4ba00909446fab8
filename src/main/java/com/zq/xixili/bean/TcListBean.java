/*
 * Parses the set-meal list into TcBean rows, with every value kept as a string. smid is the row's
 * id. price, marketprice and rebate arrive unparsed, so any arithmetic or comparison on them needs
 * parsing first.
 */
package com.zq.xixili.bean;

import java.util.List;

/**
 * The bar's set meals (lySetMealAction list).
 */
public class TcListBean extends BaseBean {

	public List<TcBean> data;

	public static class TcBean {
		public String smid;
		public String title;
		public String linkicon;
		public String price;
		public String marketprice;
		public String rebate;
		/**
		 * minnum and maxnum arrive as two separate strings, and nothing here relates one to the
		 * other.
		 */
		public String minnum;
		public String maxnum;
		public String begindate;
		public String enddate;

		public String getSmid() {
			return smid;
		}

		public String getTitle() {
			return title;
		}

		public String getLinkicon() {
			return linkicon;
		}

		public String getPrice() {
			return price;
		}

		public String getMarketprice() {
			return marketprice;
		}

		public String getRebate() {
			return rebate;
		}

		public String getMinnum() {
			return minnum;
		}

		public String getMaxnum() {
			return maxnum;
		}

		public String getBegindate() {
			return begindate;
		}

		public String getEnddate() {
			return enddate;
		}
	}
}
