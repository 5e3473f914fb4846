/*
 * Checks that Collider.copy returns a new object that shares the original's bounds instead of
 * duplicating them, and that clone also returns a result.
 */
package com.telterel.collision.narrow;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ColliderTest {

	@Test
	public void copyIsAShallowCopy() {
		Collider collider = new Collider(1, 2, 3, 4);
		Collider copy = collider.copy();
		assertNotNull(copy);
		assertNotSame(collider, copy);
		assertSame(collider.bounds, copy.bounds);
		assertNotNull(collider.clone());
	}
}
