/*
 * Models a response whose data is one versioninfo with an id, a name, version text and a resource
 * URL.
 */
package com.zq.xixili.bean;

public class Versionbean {

	public String errorcode;
	public String message;
	public versioninfo data;

	public static class versioninfo {

		public String id;
		public String name;
		public String version;
		public String resourceurl;
	}

}
