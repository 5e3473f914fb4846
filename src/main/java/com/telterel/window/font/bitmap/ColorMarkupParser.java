/*
 * Strips inline color tags (3, 4, 6 or 8 hex digits between two # signs) from text and records,
 * for each tag, the plain-text offset where its color begins. parse must run before getPlainText
 * or getTags, and both results are reused and overwritten by the next parse, with TagEntry objects
 * recycled through the pool.
 */
package com.telterel.window.font.bitmap;

import com.telterel.util.Pool;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ColorMarkupParser {
	private static final Pattern TAG_PATTERN = Pattern
			.compile("#([0-9a-fA-F]{8})#|#([0-9a-fA-F]{6})#|#([0-9a-fA-F]{4})#|#([0-9a-fA-F]{3})#");

	private String plainText;
	private Matcher matcher = TAG_PATTERN.matcher("");

	private ArrayList tags = new ArrayList();
	private boolean hasTags = false;

	StringBuilder builder = new StringBuilder();

	Pool pool = new TagEntryPool(this);

	public ColorMarkupParser() {
	}

	public String getPlainText() {
		return plainText;
	}

	void parse(String styledText) {
		int prevTagStart = 0;
		// Hand the previous entries back to the pool before this parse reuses them.
		pool.releaseAll(tags);
		tags.clear();
		if (styledText == null) {
			plainText = "";
			return;
		}
		matcher.reset(styledText);
		if (matcher.find()) {
			hasTags = true;
			builder.setLength(0);
			builder.ensureCapacity(styledText.length() - 7);
			do {
				String color = null;
				// Only one of the four groups captures, the alternative that matched.
				for (int i = 1; i <= 4 && color == null; i++) {
					color = matcher.group(i);
					if (color != null)
						break;
				}
				builder.append(styledText.subSequence(prevTagStart, matcher
						.start()));
				TagEntry te = (TagEntry) pool.acquire();
				// The offset is the plain-text length so far: "ab#ff0000#cd" yields plain text
				// "abcd" with one tag at offset 2.
				te.set(builder.length(), color);
				prevTagStart = matcher.end();
				tags.add(te);
			} while (matcher.find());
			builder.append(styledText.subSequence(prevTagStart, styledText
					.length()));
			plainText = builder.toString();
		} else {
			hasTags = false;
			plainText = styledText;
		}
	}

	public ArrayList getTags() {
		return tags;
	}
}
