// Stand-in for xUtils 2 (com.lidroid.xutils) DbException: an SQLite error in DbUtils.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(Throwable cause) {
		super(cause);
	}
}
