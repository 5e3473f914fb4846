/*
 * GET request spec whose path gets the parameters appended after a question mark as a query
 * string.
 */
package com.net.http;

public class ParamRequest extends RequestSpec {

	public ParamRequest(String path, RequestParams params) {
		super(path, RequestOptions.GET, null, null);
		if (params != null) {
			this.path += "?" + params.toQueryString();
		}
	}
}
