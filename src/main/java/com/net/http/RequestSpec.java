/*
 * Describes a request: its path, method options, content type and body bytes. A null path keeps
 * the empty-string default, so subclasses such as the parameter request can append to the path
 * without a null check.
 */
package com.net.http;

public class RequestSpec {
	protected String path = "";
	protected RequestOptions options;
	protected String contentType;
	protected byte[] content;

	public RequestSpec(String path, RequestOptions options, String contentType, byte[] content) {
		if (path != null) {
			this.path = path;
		}
		this.options = options;
		this.contentType = contentType;
		this.content = content;
	}

	public String getPath() {
		return this.path;
	}

	public RequestOptions getOptions() {
		return this.options;
	}

	public String getContentType() {
		return this.contentType;
	}

	public byte[] getContent() {
		return this.content;
	}
}
