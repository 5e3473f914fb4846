/*
 * Query-parameter map backed by a HashMap of String names to String values. It implements Map by
 * delegating to that HashMap, with String casts on get and put, and adds toQueryString to render
 * the pairs.
 */
package com.net.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RequestParams implements Map {
	private Map values = new HashMap();

	public RequestParams() {
	}

	/**
	 * Pairs are joined with & in HashMap order, which is not stable. Values are URL-encoded as
	 * UTF-8 but names are not, and a null value leaves the bare name. For example, {q: "a b",
	 * flag: null} gives q=a+b&flag or flag&q=a+b.
	 */
	public String toQueryString() {
		StringBuilder sb = new StringBuilder();
		for (Iterator iter = values.keySet().iterator(); iter.hasNext();) {
			String name = (String) iter.next();
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(name);

			String value = (String) values.get(name);
			if (value != null) {
				sb.append("=");
				try {
					String encoded = URLEncoder.encode(value, "UTF-8");
					sb.append(encoded);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

	public String getValue(Object key) {
		return (String) this.values.get(key);
	}

	public String putValue(String key, String value) {
		return (String) this.values.put(key, value);
	}
	
	/**
	 * Returns this so calls can be chained.
	 */
	public RequestParams withValue(String key, String value) {
		this.values.put(key, value);
		return this;
	}

	public String removeValue(Object key) {
		return (String) this.values.remove(key);
	}

	public void clear() {
		this.values.clear();
	}

	public boolean containsKey(Object key) {
		return this.values.containsKey(key);
	}

	public boolean containsValue(Object value) {
		return this.values.containsValue(value);
	}

	public Set entrySet() {
		return this.values.entrySet();
	}

	public Object get(Object key) {
		return getValue(key);
	}

	public boolean isEmpty() {
		return this.values.isEmpty();
	}

	public Set keySet() {
		return this.values.keySet();
	}

	/**
	 * Non-String keys or values throw ClassCastException here; putAll copies its entries without
	 * this cast.
	 */
	public Object put(Object key, Object value) {
		return putValue((String) key, (String)value);
	}

	public void putAll(Map t) {
		this.values.putAll(t);
	}

	public Object remove(Object key) {
		return removeValue(key);
	}

	public int size() {
		return this.values.size();
	}

	public Collection values() {
		return this.values.values();
	}

}
