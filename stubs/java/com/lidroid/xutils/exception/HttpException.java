// Stand-in for xUtils 2 (com.lidroid.xutils) HttpException: a failed request or a non-2xx answer.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
