/*
 * Runs an HttpClient subclass against an in-process JDK HttpServer on a free loopback port. The
 * /echo handler answers 201 with the method, raw query, Content-Type and body joined by spaces, so
 * each reply shows what the client sent. The Client's handler copies any ResponseException into
 * the error field before delegating, so the tests can check that a success leaves it null and a
 * refused connection fills it.
 */
package com.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job L1: a caller's HttpClient subclass against a local server. */
public class HttpClientTest {
	private HttpServer server;
	/**
	 * Set only by the handler's onError; JUnit makes a new instance for each test, so it starts
	 * null.
	 */
	private ResponseException error;

	private class Client extends HttpClient {
		Client(String baseUrl) {
			super(baseUrl, new BasicRequestHandler() {
				@Override
				public boolean onError(ResponseException re) {
					error = re;
					// Delegates after recording, so the default error handling still runs.
					return super.onError(re);
				}
			});
		}
	}

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the OS pick a free port, which base() reads back; a backlog of 0 uses the
		// system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			String reply = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
					+ exchange.getRequestHeaders().getFirst("Content-Type") + " " + body;
			byte[] bytes = reply.getBytes("UTF-8");
			// A status other than 200 lets the tests see that getStatusCode reports the server's
			// own code.
			exchange.sendResponseHeaders(201, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		// Stops at once, so the port is released before the next test starts its server.
		server.stop(0);
	}

	private String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Test
	public void getWithQueryParametersAndPostWithBodyReachTheServer() {
		Client client = new Client(base());
		Response get = client.executeWithParams("/echo", client.newParams().withValue("name", "crazy moto"));
		assertEquals(201, get.getStatusCode());
		// The GET sends no Content-Type, so it echoes as "null". The empty body leaves a trailing
		// space, and the space in the value arrives encoded as "+".
		assertEquals("GET name=crazy+moto null ", get.getBody());

		Response post = client.execute(new RequestSpec("/echo", RequestOptions.POST, "text/plain", "score=42".getBytes()));
		assertEquals(201, post.getStatusCode());
		// The POST has no query, hence "null", while the spec's content type and bytes arrive
		// unchanged.
		assertEquals("POST null text/plain score=42", post.getBody());
		assertNull(error);
	}

	@Test
	public void unreachableServerReachesOnError() throws Exception {
		int port;
		// Binding port 0 and then closing the socket yields a port that was free a moment ago, so
		// the connection is most likely refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Response response = new Client("http://127.0.0.1:" + port).executeWithParams("/echo", null);
		// A failed request returns null instead of throwing, and the failure reaches onError.
		assertNull(response);
		assertNotNull(error);
	}
}
