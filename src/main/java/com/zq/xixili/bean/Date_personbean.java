/*
 * Holds four display strings for one date entry: week, date, month and date-time. Nothing here
 * parses or checks them, so their format depends on the code that fills them.
 */
package com.zq.xixili.bean;

public class Date_personbean {

	private String myweek;
	private String mydate;
	private String mymonth;
	private String mydatetime;

	/**
	 * The arguments come in field order: week, date, month, date-time.
	 */
	public Date_personbean(String myweek, String mydate, String mymonth,
			String mydatetime) {
		super();
		this.myweek = myweek;
		this.mydate = mydate;
		this.mymonth = mymonth;
		this.mydatetime = mydatetime;
	}

	public Date_personbean() {
	}

	public String getMyweek() {
		return myweek;
	}

	public void setMyweek(String myweek) {
		this.myweek = myweek;
	}

	public String getMydate() {
		return mydate;
	}

	public void setMydate(String mydate) {
		this.mydate = mydate;
	}

	public String getMymonth() {
		return mymonth;
	}

	public void setMymonth(String mymonth) {
		this.mymonth = mymonth;
	}

	public String getMydatetime() {
		return mydatetime;
	}

	public void setMydatetime(String mydatetime) {
		this.mydatetime = mydatetime;
	}

}
