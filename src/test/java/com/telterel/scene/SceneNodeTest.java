/*
 * Builds a root, parent and child chain and checks two things. Local positions compose into the
 * grandchild's world translation, and world translations set on each node turn back into local
 * positions after the root updates.
 */
package com.telterel.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.telterel.math.MathPool;
import org.junit.Test;

/** The 3-D scene graph the race rides on: world and local transforms two levels down. */
public class SceneNodeTest {

	private static void assertAt(float x, float y, float z, MathPool v) {
		assertEquals(x, v.x, 1e-4);
		assertEquals(y, v.y, 1e-4);
		assertEquals(z, v.z, 1e-4);
	}

	@Test
	public void grandchildIsPlacedThroughItsParentsWorld() {
		EntityNode root = new EntityNode("root");
		EntityNode parent = new EntityNode("parent");
		EntityNode child = new EntityNode("child");
		root.addChild(parent);
		parent.addChild(child);

		root.setPosition(new MathPool(100, 0, 0));
		parent.setPosition(new MathPool(0, 10, 0));
		child.setPosition(new MathPool(0, 0, 1));
		// With no rotation or scale set, the world offsets add up: (100, 0, 0) + (0, 10, 0) + (0,
		// 0, 1) gives (100, 10, 1).
		assertAt(100, 10, 1, child.getTranslation());

		root.setTranslation(100, 0, 0);
		parent.setTranslation(100, 10, 0);
		child.setTranslation(100, 10, 2);
		root.update();
		// The child's world (100, 10, 2) minus its parent's world (100, 10, 0) leaves a local (0,
		// 0, 2).
		assertAt(0, 0, 2, child.getPosition());
	}

	@Test
	public void childlessNodeHasNoChild() {
		assertFalse(new EntityNode("road").hasChild(new EntityNode("gate")));
	}
}
