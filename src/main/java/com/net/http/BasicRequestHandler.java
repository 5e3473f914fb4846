/*
 * Default RequestHandler behaviour for HttpClient. It opens plain URL connections, writes bodies
 * unchanged, sets the method, the I/O flags and the charset headers, and reads streams fully into
 * byte arrays.
 */
package com.net.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

abstract public class BasicRequestHandler implements RequestHandler {
	private final RequestListener listener;

	public BasicRequestHandler() {
		// Uses a DefaultRequestListener, whose isEnabled decides whether onError logs.
		this(new DefaultRequestListener());
	}

	public BasicRequestHandler(RequestListener listener) {
		this.listener = listener;
	}

	public HttpURLConnection openConnection(String urlSpec) throws IOException {
		URL url = new URL(urlSpec);
		return (HttpURLConnection) url.openConnection();
	}

	public void writeBody(OutputStream out, byte[] body) throws IOException {
		out.write(body);
	}

	public void configure(HttpURLConnection conn, RequestOptions op,
			String contentType) throws ProtocolException {
		String method = op.getMethod();
		conn.setRequestMethod(method);
		conn.setDoOutput(op.isDoOutput());
		conn.setDoInput(op.isDoInput());
		if (contentType != null) {
			conn.setRequestProperty("Content-Type", contentType);
		}
		// The UTF-8 Accept-Charset matches how Response decodes bodies.
		conn.setRequestProperty("Accept-Charset", "UTF-8");
	}

	/**
	 * Provide a default recovering mechanism.
	 */
	public boolean onError(ResponseException re) {
		Response response = re.getResponse();
		if (this.listener.isEnabled()) {
			this.listener.onLog("BasicRequestHandler.onError got");
			re.printStackTrace();
		}
		// Recovery is reported only when the server sent a status. A null response, or status 0
		// (which Response keeps when the code could not be read), means no recovery.
		boolean recover = response != null && response.getStatusCode() > 0;
		return recover;
	}

	public byte[] readBytes(InputStream in) throws IOException {
		// Reads in 16 KB chunks until the stream returns -1. The caller, not this method, closes
		// the stream.
		byte[] tmp = new byte[16 * 1024];
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		while (true) {
			int red = in.read(tmp);
			if (red == -1) {
				break;
			}
			bytes.write(tmp, 0, red);
		}
		bytes.flush();
		return bytes.toByteArray();
	}
}
