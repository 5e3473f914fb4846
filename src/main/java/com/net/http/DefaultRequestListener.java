/*
 * Request listener that prints to standard output each request's method and URL, plus its body
 * when the body is a byte array. It also prints each non-null response's URL, status and body. It
 * always reports itself as enabled.
 */
package com.net.http;

import java.net.HttpURLConnection;

public class DefaultRequestListener implements RequestListener {

	public void onRequest(HttpURLConnection conn, Object body) {
		onLog("=== HTTP Request ===");
		onLog(conn.getRequestMethod() + " " + conn.getURL().toString());
		if (body instanceof byte[]) {
			// The String constructor decodes the bytes with the platform's default charset.
			onLog("Content: " + new String((byte[]) body));
		}
	}

	public void onResponse(Response response) {
		if (response != null) {
			onLog("=== HTTP Response ===");
			onLog("Receive url: " + response.getUrl());
			onLog("Status: " + response.getStatusCode());
			onLog("Content:\n" + response.getBody());
		}
	}

	public void onLog(String log) {
		System.out.println(log);
	}

	public boolean isEnabled() {
		return true;
	}
}
