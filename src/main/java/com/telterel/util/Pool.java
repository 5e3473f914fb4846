/*
 * Stacks given-back objects in free and reuses the most recently returned one before calling
 * create.
 */
package com.telterel.util;

import java.util.ArrayList;
import java.util.Collection;

/*
 * Pool of reusable objects made by create()
 */
public abstract class Pool {

	protected final ArrayList free = new ArrayList();

	protected abstract Object create();

	public Object acquire() {
		return free.isEmpty() ? create() : free.remove(free.size() - 1);
	}

	public void releaseAll(Collection objects) {
		free.addAll(objects);
	}
}
