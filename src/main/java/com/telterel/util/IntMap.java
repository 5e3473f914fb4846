/*
 * One set of entry objects seen two ways: a HashMap for lookup by boxed key, and a list that fixes
 * iteration order at first insertion.
 */
package com.telterel.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/*
 * Map from int keys to objects; its iterators yield IntMapEntry objects
 * in insertion order and can be rewound with resetIterator
 */
public class IntMap {

	private final HashMap entries = new HashMap();
	private final ArrayList order = new ArrayList();

	public boolean containsKey(int key) {
		return entries.containsKey(key);
	}

	public Object get(int key) {
		IntMapEntry entry = (IntMapEntry) entries.get(key);
		return entry == null ? null : entry.value;
	}

	public Object put(int key, Object value) {
		IntMapEntry entry = (IntMapEntry) entries.get(key);
		// A new key gets a new entry at the end of the order. An existing key keeps its entry and
		// position, only its value is replaced, and the old value is returned.
		if (entry == null) {
			entry = new IntMapEntry();
			entries.put(key, entry);
			order.add(entry);
		}
		Object old = entry.value;
		entry.value = value;
		return old;
	}

	public Iterator iterator() {
		return new EntryIterator();
	}

	public void resetIterator(Iterator iterator) {
		((EntryIterator) iterator).index = 0;
	}

	private class EntryIterator implements Iterator {
		int index;

		public boolean hasNext() {
			// Reads the live list, so entries added during iteration are still reached.
			return index < order.size();
		}

		public Object next() {
			return order.get(index++);
		}
	}
}
