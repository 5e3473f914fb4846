package com.telterel.util;

/*
 * Pool handing out and taking back one object at a time
 */
public abstract class ObjectPool extends Pool {

	public Object obtain() {
		return acquire();
	}

	public void recycle(Object object) {
		free.add(object);
	}
}
