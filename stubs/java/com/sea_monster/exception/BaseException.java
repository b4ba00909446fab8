// Stand-in for the sea_monster network library (bundled with RongCloud IMKit) com.sea_monster.exception.BaseException: a request's failure.
package com.sea_monster.exception;

public class BaseException extends Exception {
	public BaseException(String message) {
		super(message);
	}
}
