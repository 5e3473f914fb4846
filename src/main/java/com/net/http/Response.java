/*
 * Snapshot of an HTTP reply taken from a connection: the status, the final URL, the header map and
 * the raw body bytes.
 */
package com.net.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.Map;

public class Response
{
	private int statusCode;
	private String url;
	private Map headers;
	private byte[] body;
	
	public Response(HttpURLConnection conn, byte[] body)
	{
		// If reading the status throws, statusCode stays 0 and url stays null, which HttpClient
		// treats as having no usable response.
		try {
			this.statusCode = conn.getResponseCode();
			this.url = conn.getURL().toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.headers = conn.getHeaderFields();
		this.body = body;
	}
	
	public int getStatusCode()
	{
		return this.statusCode;
	}
	
	public String getUrl() {
		return this.url;
	}
	public Map getHeaders() {
		return this.headers;
	}
	public String getBody() {
		// Decodes the bytes as UTF-8 on every call, and returns null when no body was read.
		if (this.body != null) {
			return new String(this.body, Charset.forName("UTF-8"));
		} else {
			return null;
		}
	}
	
}
