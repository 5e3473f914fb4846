package com.telterel.render2;

import static org.junit.Assert.assertEquals;

import com.telterel.scene.Entity;
import org.junit.Test;

/** The render queue of the 3-D scenes (J3, J7, J8): one bucket per material priority, drawn in key order. */
public class RenderQueueTest {

	@Test
	public void sortsMoreBucketsThanItFirstHoldsRoom() {
		RenderQueue queue = new RenderQueue();
		// The 60 keys arrive in falling order, more than the queue first has room for. Sorting
		// must hold them all in ascending key order.
		for (int key = 60; key > 0; key--)
			queue.addToBucket(new Entity(), key);
		RenderBucket[] sorted = queue.sortBuckets();
		assertEquals(60, queue.getBucketCount());
		assertEquals(1, sorted[0].getKey());
		assertEquals(60, sorted[59].getKey());
	}
}
