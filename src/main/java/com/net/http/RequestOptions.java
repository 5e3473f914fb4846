/*
 * HTTP methods with flags for sending a body and reading a response. Only POST and PUT send
 * output, and only HEAD reads no input. getMethod returns the constant's name.
 */
package com.net.http;

public enum RequestOptions {
	GET(false, true), POST(true, true), PUT(true, true), DELETE(false, true), HEAD(false, false);

	private boolean doOutput;
	private boolean doInput;

	private RequestOptions(boolean doOutput, boolean doInput) {
		this.doOutput = doOutput;
		this.doInput = doInput;
	}

	public String getMethod() {
		return name();
	}

	public boolean isDoOutput() {
		return this.doOutput;
	}

	public boolean isDoInput() {
		return this.doInput;
	}
}
