/*
 * Checked exception that wraps a cause and keeps the response that came with the failure.
 */
package com.net.http;

public class ResponseException extends Exception {
	private static final long serialVersionUID = 1L;

	private Response response;

	public ResponseException(Exception cause, Response response) {
		super(cause);
		this.response = response;
	}

	public Response getResponse() {
		return this.response;
	}
}
