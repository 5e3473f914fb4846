/*
 * Checks that copyNode keeps a placed node's position while giving the copy a color of its own,
 * and that setAlpha changes only alpha, leaving the RGB tint as set.
 */
package com.telterel.k.node;

import static org.junit.Assert.assertEquals;

import com.telterel.math.Color;
import com.telterel.math.Rect;
import org.junit.Test;

/** The 2-D node every widget is: copies of a placed node, and its tint under a fade. */
public class SceneNodeTest {

	@Test
	public void copyOfAPlacedNodeKeepsItsPlaceAndHasItsOwnColor() {
		SceneNode node = new SceneNode();
		node.setSize(30, 10);
		node.setPosition(100, 50);
		// transformRect is called before copying, so the copy is taken from a node whose transform
		// has already been used.
		node.transformRect(new Rect());

		SceneNode copy = (SceneNode) node.copyNode();
		Rect r = copy.transformRect(new Rect());
		assertEquals(100, r.x, 1e-4);
		assertEquals(50, r.y, 1e-4);
		copy.setAlpha(0f);
		assertEquals("the original stays opaque", 1f, node.getAlpha(), 0f);
	}

	@Test
	public void alphaKeepsTheTint() {
		SceneNode node = new SceneNode();
		node.setColor(new Color(1f, 0.5f, 0f, 1f));
		node.setAlpha(0.4f);
		assertEquals(0.5f, node.getColor().green, 0f);
		assertEquals(0f, node.getColor().blue, 0f);
		assertEquals(0.4f, node.getAlpha(), 0f);
	}
}
