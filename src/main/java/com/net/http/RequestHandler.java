package com.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;

/**
 * One strategy per step of HttpClient.doRequest; BasicRequestHandler gives the default for each.
 */
public interface RequestHandler {
	
	public HttpURLConnection openConnection(String urlSpec) throws IOException;
	
	/**
	 * Send request body
	 */
	public void writeBody(OutputStream out, byte[] body) throws IOException;
	
	/**
	 * Configure URLConnection object
	 */
	public void configure(HttpURLConnection conn, RequestOptions op, String contentType) throws ProtocolException;
	
	/**
	 * Recovery error by doing something, e.g. send query again.
	 * @return true if recover done
	 */
	public boolean onError(ResponseException re);
	
	/**
	 * Read response bytes
	 */
	public byte[] readBytes(InputStream in) throws IOException;
}
