/*
 * Maps a response whose data is a List of InforUser records. InforUser is a non-static inner
 * class, so each instance keeps a reference to its enclosing InforBean.
 */
package com.zq.xixili.bean;

import java.io.Serializable;
import java.util.List;

public class InforBean extends BaseBean {

	public class InforUser implements Serializable {
		private static final long serialVersionUID = -423847057821381247L;
		public int id;
		public String userid;
		public String username;
		public String usernick;
		public String sex;
		public String message;
		public String avatar_img;
	}

	public List<InforUser> data;

}
