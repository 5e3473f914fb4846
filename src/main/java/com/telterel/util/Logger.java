package com.telterel.util;

import android.util.Log;

/*
 * Log lines tagged with a name or with the simple class name of an object
 */
public class Logger {

	public static void log(Object tag, Object... parts) {
		Log.i(tagOf(tag), join(parts));
	}

	public static void debug(Object tag, Object... parts) {
		Log.d(tagOf(tag), join(parts));
	}

	public static void report(Object tag, String message) {
		Log.w(tagOf(tag), message);
	}

	private static String tagOf(Object tag) {
		return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
	}

	private static String join(Object[] parts) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			text.append(parts[i]);
		}
		return text.toString();
	}
}
