/*
 * Thin wrapper over android.util.Log that filters entries by a global level and tags every entry
 * with "HF".
 */
package com.ellazo.cga.utils;

import android.text.TextUtils;
import android.util.Log;

public class HfLogger {

	/**
	 * The level is compared with thresholds. Debug output needs a level of 2 or below and error
	 * output 4 or below. The default 1 lets both through, 3 or 4 keeps only errors, and 5 or more
	 * silences both.
	 */
	public static int logLevel = 1;
	
	public static String tagOf(StackTraceElement stackTraceElement) {
		String fullClassName = stackTraceElement.getFileName();
		String className = fullClassName.split("\\.")[0];
		return "HF";
	}
	
	public static void debug(String message) {
		if (logLevel <= 2) {
			// The frame taken from the current stack only reaches tagOf, which returns the fixed
			// "HF" tag whatever frame it is given.
			StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
			Log.d(tagOf(stackTraceElement), message);
		}
	}

	public static void debugWithTag(String tag, String message) {
		if (logLevel <= 2) {
			StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
			Log.d(TextUtils.isEmpty(tag) ? tagOf(stackTraceElement) : tag, message);
		}
	}

	public static void error(String message) {
		if (logLevel <= 4) {
			StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
			Log.e(tagOf(stackTraceElement), message);
		}
	}
}
