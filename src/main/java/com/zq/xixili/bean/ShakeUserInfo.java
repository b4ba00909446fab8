/*
 * Holds a list of ShUser entries; data is package-private, so code outside the package reaches it
 * only through getData and setData.
 */
package com.zq.xixili.bean;

import java.io.Serializable;
import java.util.List;

public class ShakeUserInfo extends BaseBean {

	List<ShUser> data;
	
	public static class ShUser implements Serializable
	{
		private static final long serialVersionUID = 122784830128270207L;
		public int id;
		public int userid;
		public String username;
		public String usernick;
		/**
		 * distance is a float here, whereas NearbyBean keeps it as a String.
		 */
		public float distance;
		public String sex;
		public String avatar_img;
		
	}

	public List<ShUser> getData() {
		return data;
	}

	public void setData(List<ShUser> data) {
		this.data = data;
	}
	
	
}
