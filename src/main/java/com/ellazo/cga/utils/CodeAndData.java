/*
 * Pairs an integer code with an arbitrary payload object; both are fixed at construction and have
 * no setters.
 */
package com.ellazo.cga.utils;

public class CodeAndData {
	private int code;
	private Object data;

	public CodeAndData(int code, Object data) {
		this.code = code;
		this.data = data;
	}

	public int getCode() {
		return code;
	}

	public Object getData() {
		return data;
	}
}
