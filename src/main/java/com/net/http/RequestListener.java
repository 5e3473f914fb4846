/*
 * Observer for HttpClient traffic; its methods are called only while isEnabled returns true.
 */
package com.net.http;

import java.net.HttpURLConnection;

public interface RequestListener
{
	public void onRequest(HttpURLConnection conn, Object body);
	public void onResponse(Response response);
	public void onLog(String log);
	public boolean isEnabled();
}
