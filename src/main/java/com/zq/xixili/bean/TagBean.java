/*
 * Holds a list of Tag entries on top of BaseBean; Tag is a non-static inner class, so creating one
 * needs an existing TagBean instance.
 */
package com.zq.xixili.bean;

import java.io.Serializable;
import java.util.List;

public class TagBean extends BaseBean
{

	public List<Tag> data;

	public class Tag implements Serializable
	{
		private static final long serialVersionUID = -575064446532208407L;
		public int id;
		public String name;
		public int orders;
	}
}
