/*
 * Maps a response listing Cassette entries, each with id, isFull, weekNum and deckDate as Strings.
 * The fields are public and also have getters and setters, and both paths read the same value.
 */
package com.zq.xixili.bean;

import java.util.ArrayList;

public class CassetteBean {
	public String errorcode;
	public String message;

	public ArrayList<Cassette> data;

	public static class Cassette {
		public String id;
		public String isFull;
		public String weekNum;
		public String deckDate;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getIsFull() {
			return isFull;
		}

		public void setIsFull(String isFull) {
			this.isFull = isFull;
		}

		public String getDeckDate() {
			return deckDate;
		}

		public void setDeckDate(String deckDate) {
			this.deckDate = deckDate;
		}

		public String getWeekNum() {
			return weekNum;
		}

		public void setWeekNum(String weekNum) {
			this.weekNum = weekNum;
		}

	}
}
