/*
 * Base for HTTP clients that send requests to a base URL plus a path through HttpURLConnection.
 * execute passes a RequestSpec to doRequest, which opens and configures the connection through the
 * RequestHandler, applies the client's headers, connects, writes the body and reads the reply,
 * falling back to the error stream when an exception occurs. Failures go to the handler's onError
 * and make execute return null, so callers check for null instead of catching. When enabled, the
 * listener sees each request and response.
 */
package com.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public abstract class HttpClient {

	protected String baseUrl = "";

	protected RequestListener listener = new DefaultRequestListener();

	/**
	 * The TreeMap keeps header names sorted, so headers are applied in name order; adding a name
	 * again replaces its value.
	 */
	private Map headers = new TreeMap();

	/**
	 * Both timeouts are in milliseconds and are applied to each new connection in
	 * configureConnection, so the setters affect only later requests.
	 */
	protected int connectTimeout = 2000;
	protected int readTimeout = 8000;

	static {
		// Runs once when the class loads. A process-wide CookieManager keeps cookies between
		// requests, unless another cookie handler was already installed.
		installCookieHandler();
	}

	protected static void installCookieHandler() {
		if (CookieHandler.getDefault() == null) {
			CookieManager manager = new CookieManager();
			CookieHandler.setDefault(manager);
		}
	}

	private boolean connected;

	/**
	 * Writes the body through the handler, then reads the status code so the request is actually
	 * sent. The stream is closed afterwards, and errors from closing are swallowed.
	 */
	protected int sendBody(HttpURLConnection conn, byte[] body)
			throws IOException {
		OutputStream out = null;
		try {
			out = conn.getOutputStream();
			if (out != null) {
				this.handler.writeBody(out, body);
			}

			int code = conn.getResponseCode();
			return code;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Add a header into the request
	 */
	public HttpClient addHeader(String name, String value) {
		headers.put(name, value);
		return this;
	}

	protected final RequestHandler handler;

	public HttpClient(String baseUrl, RequestHandler handler) {
		this.baseUrl = baseUrl;
		this.handler = handler;
	}

	/**
	 * Execute method for RequestSpec object
	 */
	public Response execute(RequestSpec spec) {
		Response response = null;
		try {
			response = doRequest(spec.getPath(), spec.getOptions(), spec.getContentType(), spec.getContent());
		} catch (ResponseException e) {
			// Whatever onError returns, response stays null here.
			handler.onError(e);
		} catch (Exception e) {
			handler.onError(new ResponseException(e, null));
		}
		return response;
	}

	public Response executeWithParams(String url, RequestParams query) {
		return execute(new ParamRequest(url, query));
	}

	protected Response doRequest(String urlSuffix, RequestOptions ro,
			String contentType, byte[] body) throws ResponseException {
		HttpURLConnection conn = null;
		Exception error = null;
		Response response = null;

		connected = false;

		try {
			conn = openConnection(urlSuffix);
			configureConnection(conn, ro, contentType);

			for (Iterator iter = headers.keySet().iterator(); iter.hasNext();) {
				String key = (String) iter.next();
				String value = (String) headers.get(key);
				conn.setRequestProperty(key, value);
			}

			if (this.listener.isEnabled()) {
				this.listener.onRequest(conn, body);
			}
			conn.connect();
			connected = true;

			// The body is written only when the options enable output and a body was given. With
			// input disabled, the Response has a status and headers but no body.
			if (conn.getDoOutput() && body != null) {
				sendBody(conn, body);
			}
			if (conn.getDoInput()) {
				response = readResponse(conn);
			} else {
				response = new Response(conn, null);
			}
			return response;

		} catch (Exception e) {
			error = e;
			try {
				// A server error such as 404 makes getInputStream throw; the error stream then
				// yields a Response with status 404, which is returned rather than thrown. If the
				// connection never opened, conn is null and this call throws too, so the original
				// error is printed and rethrown inside a ResponseException.
				response = readErrorResponse(conn);
			} catch (Exception noErroStream) {
				error.printStackTrace();
			}
			if (response == null || response.getStatusCode() <= 0) {
				throw new ResponseException(error, response);
			} else {
				return response;
			}
		} finally {
			// The listener gets the response, possibly null, even when an exception is thrown, and
			// an opened connection is disconnected.
			if (this.listener.isEnabled()) {
				this.listener.onResponse(response);
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	protected HttpURLConnection openConnection(String urlSuffix)
			throws IOException {
		// The base URL and suffix are joined with no separator, so one of them must supply the
		// slash. An invalid result becomes an IllegalArgumentException, which doRequest wraps in a
		// ResponseException.
		String urlSpec = baseUrl + urlSuffix;
		try {
			new URL(urlSpec);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(urlSpec
					+ " is not a valid URL", e);
		}
		return this.handler.openConnection(urlSpec);
	}

	protected void configureConnection(HttpURLConnection conn,
			RequestOptions op, String contentType) throws ProtocolException {
		// Timeouts are set before the handler's configure runs, so a handler can override them.
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		this.handler.configure(conn, op, contentType);
	}

	protected Response readResponse(HttpURLConnection conn) throws IOException {
		byte[] body = null;
		InputStream in = null;
		try {
			in = conn.getInputStream();
			if (in != null) {
				body = this.handler.readBytes(in);
			}
			return new Response(conn, body);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	protected Response readErrorResponse(HttpURLConnection conn)
			throws IOException {
		byte[] body = null;
		InputStream err = null;
		try {
			err = conn.getErrorStream();
			if (err != null) {
				body = this.handler.readBytes(err);
			}
			return new Response(conn, body);
		} finally {
			if (err != null) {
				try {
					err.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public RequestParams newParams() {
		return new RequestParams();
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

}
