/*
 * Maps a failure from a server call to a fixed Chinese message for display. The text of
 * ApiException, which RxSchedulers.resultUnwrapper raises for error results, is passed through
 * unchanged.
 */
package com.ellazo.cga.utils;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.adapter.rxjava.HttpException;

public class ErrorMessages {

	/**
	 * Hard-wired to false, so getErrorMessage does not return raw exception text for non-API
	 * errors.
	 */
	public static boolean isDebug() {
		return false;
	}

	public static String getErrorMessage(Throwable error) {
		if (isDebug()) {
			return error.getMessage();
		}

		if (error instanceof ConnectException
				|| error instanceof UnknownHostException
				|| error instanceof SocketException
				|| error instanceof HttpException) {
			return "网络错误, 请检查网络";

		}

		// SocketTimeoutException is not a SocketException subclass, so timeouts get past the first
		// check and are handled here.
		if (error instanceof TimeoutException
				|| error instanceof SocketTimeoutException) {
			return "连接超时，请检查网络";
		}

		if (error instanceof ApiException) {
			return error.getMessage();
		}

		// Anything else, such as a parsing or null-pointer error, gets a generic retry-later
		// message.
		return "网络错误，请稍后重试";
	}

	public static class ApiException extends Exception {
		public ApiException() {
		}

		public ApiException(String message) {
			super(message);
		}
	}
}
